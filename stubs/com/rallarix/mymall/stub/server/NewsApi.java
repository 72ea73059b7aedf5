// Stand-in shop server (stands in for the app's community and collection paths): the news channels
// (the data file's news' first levels), each user's collections (news, products, inspirations) and
// the news praise kept from the user actions the app posts (1 favour, 6 unfavour, 2 praise), the
// favoured news, and an article's favour and praise.
package com.rallarix.mymall.stub.server;

import com.rallarix.mymall.stub.server.ShopServer.Call;
import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.rallarix.mymall.stub.server.Catalog.s;
import static com.rallarix.mymall.stub.server.ShopServer.ok;

final class NewsApi {
	private final Members members;
	private final Catalog catalog;
	/** account id, then content type ("0" inspirations, "1" news, "2" products), then name to the posted data */
	private final Map<String, Map<String, LinkedHashMap<String, Map<String, Object>>>> collections = new HashMap<String, Map<String, LinkedHashMap<String, Map<String, Object>>>>();
	/** news title to its praise count */
	private final Map<String, Integer> praise = new HashMap<String, Integer>();

	NewsApi(Members members, Catalog catalog) {
		this.members = members;
		this.catalog = catalog;
	}

	/** The caller's account, or null when the token is missing or unknown (the action is then only kept). */
	private Members.Account account(Call call) {
		try {
			return members.member(call.token(), false);
		} catch (Members.Refusal r) {
			return null;
		}
	}

	private synchronized LinkedHashMap<String, Map<String, Object>> collection(Members.Account account, String type) {
		return collections.computeIfAbsent(account.id, id -> new HashMap<String, LinkedHashMap<String, Map<String, Object>>>())
				.computeIfAbsent(type, t -> new LinkedHashMap<String, Map<String, Object>>());
	}

	private synchronized List<Map<String, Object>> newestFirst(Members.Account account, String type) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(collection(account, type).values());
		java.util.Collections.reverse(all);
		return all;
	}

	void register(Map<String, Route> routes) {
		routes.put("/search/newsChannelList", call -> {
			Set<String> names = new LinkedHashSet<String>();
			for (Map<String, Object> n : catalog.list("news")) {
				names.add(s(n, "oneLevel"));
			}
			List<Object> channels = new ArrayList<Object>();
			for (String name : names) {
				channels.add(Map.of("name", name, "value", name));
			}
			return ok(channels);
		});
		// the catalogue's article, with the caller's favour, the praise it has had and its products' picture sizes
		Route detail = routes.get("/search/newsDetail");
		routes.put("/search/newsDetail", call -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> answer = (Map<String, Object>) detail.answer(call);
			@SuppressWarnings("unchecked")
			Map<String, Object> article = (Map<String, Object>) answer.get("result");
			if (article != null) {
				Members.Account account = account(call);
				synchronized (this) {
					article.put("favor", Boolean.toString(account != null && collection(account, "1").containsKey(s(article, "title"))));
					article.put("likeNums", Integer.toString(praise.getOrDefault(s(article, "title"), 0)));
				}
				// the article page sizes each product's picture from it
				for (Object good : Catalog.items(article, "")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> product = (Map<String, Object>) good;
					product.put("mapProImg", Map.of("imageWidth", "400", "imageHeight", "400"));
				}
			}
			return answer;
		});
		routes.put("/search/newsFavorite", call -> {
			Members.Account account = members.member(call.token(), true);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> data : newestFirst(account, "1")) {
				Map<String, Object> n = catalog.find("news", "title", s(data, "name"));
				if (n != null) {
					all.add(n);
				}
			}
			return ok(catalog.showNews(Catalog.page(all, call)));
		});
		routes.put("/user/collectList", call -> {
			Members.Account account = members.member(call.token(), true);
			String type = call.param("contentType");
			List<Object> all = new ArrayList<Object>();
			for (Map<String, Object> data : newestFirst(account, type)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				String id = s(data, "");
				m.put("name", s(data, "name"));
				m.put("productId", id);
				m.put("bid", id);
				m.put("skuId", id);
				m.put("levelCode", s(data, "levelCode"));
				m.put("imageUrl", s(data, "imageUrl"));
				m.put("source", s(data, "source"));
				m.put("price", s(data, "price"));
				m.put("type", type);
				m.put("updateTime", s(data, "updateTime"));
				m.put("userId", account.id);
				all.add(m);
			}
			if (!type.equals("0")) {
				return ok(Catalog.page(all, call));
			}
			// inspirations come a page at a time, with their total
			Map<String, Object> page = new LinkedHashMap<String, Object>();
			page.put("total", all.size());
			page.put("result", Catalog.page(all, call));
			return ok(page);
		});
		routes.put("/user/action", call -> {
			Members.Account account = account(call);
			Map<String, Object> entry = new LinkedHashMap<String, Object>(call.params);
			entry.put("path", call.path);
			entry.put("account", account == null ? "" : account.id);
			members.store(members.records, entry);
			Map<String, Object> data = Json.object(call.param("data"));
			String action = call.param("action");
			synchronized (this) {
				if (account != null && action.equals("1")) {
					data.put("updateTime", Catalog.date(0));
					collection(account, call.param("contentType")).remove(s(data, "name"));
					collection(account, call.param("contentType")).put(s(data, "name"), data);
				} else if (account != null && action.equals("6")) {
					collection(account, call.param("contentType")).remove(s(data, "name"));
				} else if (action.equals("2") && call.param("contentType").equals("1")) {
					praise.merge(s(data, "name"), 1, Integer::sum);
				}
			}
			// the answer also names the action, so that the page knows what it posted
			Map<String, Object> answer = ok(action);
			answer.put("action", action);
			return answer;
		});
	}
}
