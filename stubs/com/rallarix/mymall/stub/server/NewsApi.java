// Stand-in shop server (stands in for the app's community and collection paths): news channels,
// lists, search, detail and related news from the data file's "news", and each user's collections
// (news, products, inspirations) and news praise kept from the user actions the app posts.
package com.rallarix.mymall.stub.server;

import com.rallarix.mymall.stub.server.ShopServer.Call;
import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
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

	private List<Map<String, Object>> news() {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(catalog.list("news"));
		all.sort(Comparator.comparingInt(n -> ((Number) n.get("age")).intValue()));
		return all;
	}

	/** A news item as the lists show it. */
	private static Map<String, Object> row(Map<String, Object> n) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(n);
		m.remove("age");
		m.remove("products");
		m.remove("desc");
		m.put("imageUrl", Catalog.IMAGES + "n" + s(n, "newsId") + ".png");
		m.put("collectTime", Catalog.date(((Number) n.get("age")).intValue()));
		return m;
	}

	private static List<Object> rows(List<Map<String, Object>> all, Call call) {
		List<Object> shown = new ArrayList<Object>();
		for (Map<String, Object> n : Catalog.page(all, call)) {
			shown.add(row(n));
		}
		return shown;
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
		routes.put("/search/newsChannel", call -> {
			List<Map<String, Object>> all = news();
			all.removeIf(n -> !s(n, "oneLevel").equals(call.param("channel")));
			return ok(rows(all, call));
		});
		routes.put("/search/newsSearch", call -> {
			// the 全部 list posts its pull direction ("down" or "up") here instead of words: all news
			String keyword = call.param("keyword");
			List<String> terms = keyword.equals("down") || keyword.equals("up") ? new ArrayList<String>() : Catalog.terms(keyword);
			List<Map<String, Object>> all = news();
			all.removeIf(n -> {
				String text = (s(n, "title") + " " + s(n, "subTitle") + " " + s(n, "desc") + " " + s(n, "oneLevel") + " "
						+ s(n, "twoLevel")).toLowerCase(Locale.ROOT);
				return !terms.stream().allMatch(text::contains);
			});
			return ok(rows(all, call));
		});
		routes.put("/search/newsRelated", call -> {
			Map<String, Object> n = catalog.find("news", "newsId", call.param("newsId"));
			List<Map<String, Object>> all = news();
			all.removeIf(o -> n == null || o == n || !s(o, "oneLevel").equals(s(n, "oneLevel")));
			return ok(rows(all, call));
		});
		routes.put("/search/newsDetail", call -> detail(call));
		routes.put("/search/newsFavorite", call -> {
			Members.Account account = members.member(call.token(), true);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> data : newestFirst(account, "1")) {
				Map<String, Object> n = catalog.find("news", "title", s(data, "name"));
				if (n != null) {
					all.add(n);
				}
			}
			return ok(rows(all, call));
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
			Map<String, Object> entry = new LinkedHashMap<String, Object>(call.params);
			entry.put("path", call.path);
			members.store(members.records, entry);
			Members.Account account = account(call);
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
			return ok(action);
		});
	}

	/** One article: its text as a description, its products (under the empty name the app reads them by), praise and the caller's favour. */
	private Map<String, Object> detail(Call call) {
		Map<String, Object> n = catalog.find("news", "newsId", call.param("newsId"));
		if (n == null) {
			return ShopServer.reply(1, "资讯不存在");
		}
		Map<String, Object> m = row(n);
		Members.Account account = account(call);
		synchronized (this) {
			m.put("favor", Boolean.toString(account != null && collection(account, "1").containsKey(s(n, "title"))));
			m.put("likeNums", Integer.toString(praise.getOrDefault(s(n, "title"), 0)));
		}
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		image.put("descImageUrl", Catalog.IMAGES + "n" + s(n, "newsId") + "-1.png");
		image.put("imageWidth", "400");
		image.put("imageHeight", "300");
		Map<String, Object> description = new LinkedHashMap<String, Object>();
		description.put("descTitle", "");
		description.put("desc", s(n, "desc"));
		description.put("descImagesList", Arrays.asList(image));
		m.put("descriptionList", Arrays.asList(description));
		List<Object> goods = new ArrayList<Object>();
		for (Object id : Catalog.items(n, "products")) {
			Map<String, Object> p = catalog.find("products", "productId", id.toString());
			if (p != null) {
				Map<String, Object> g = new LinkedHashMap<String, Object>();
				g.put("platform", s(p, "platform"));
				g.put("productName", s(p, "productName"));
				g.put("productUrl", catalog.productUrl(p));
				g.put("productPrice", s(p, "price"));
				g.put("mapProImg", Map.of("imageWidth", "400", "imageHeight", "400"));
				goods.add(g);
			}
		}
		m.put("", goods);
		m.put("sourceUrl", Catalog.TEMPLATE + "product&p=" + s(n, "platform"));
		return ok(m);
	}
}
