// Stand-in shop server (stands in for the app's shop and search servers): the brand screens' paths,
// computed from shop-data.json and the followed brands kept in Members: smart-search hot words, the
// category tree, hot brands, the A-Z brand list, a category's brands with the user's follow state, a
// brand's page (info, categories, products), my brands, their products and their order.
package com.rallarix.mymall.stub.server;

import com.rallarix.mymall.stub.server.ShopServer.Call;
import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.rallarix.mymall.stub.server.Catalog.page;
import static com.rallarix.mymall.stub.server.Catalog.rows;
import static com.rallarix.mymall.stub.server.Catalog.s;
import static com.rallarix.mymall.stub.server.Catalog.terms;
import static com.rallarix.mymall.stub.server.ShopServer.ok;
import static com.rallarix.mymall.stub.server.ShopServer.reply;

final class BrandApi {
	private final Catalog catalog;
	private final Members members;

	BrandApi(Catalog catalog, Members members) {
		this.catalog = catalog;
		this.members = members;
	}

	/** A category's words: its description split at spaces (数码: 手机 电脑 阅读器). */
	private List<String> words(Map<String, Object> type) {
		return terms(s(type, "typeDesc"));
	}

	private List<Map<String, Object>> products(String brandId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : catalog.list("products")) {
			if (s(p, "brandId").equals(brandId)) {
				found.add(p);
			}
		}
		return found;
	}

	/** A brand's second-level words: its products' keywords, less the first-level word. */
	private List<String> subWords(String brandId, String word) {
		Set<String> found = new LinkedHashSet<String>();
		for (Map<String, Object> p : products(brandId)) {
			found.addAll(terms(s(p, "keywords")));
		}
		found.remove(word);
		return new ArrayList<String>(found);
	}

	/** The categories and their words; numbered ids (1, 2.. and 101, 102..) or codes (t1, t1-1). */
	private List<Object> tree(boolean numbered) {
		List<Object> tree = new ArrayList<Object>();
		List<Map<String, Object>> types = catalog.list("brandTypes");
		for (int i = 0; i < types.size(); i++) {
			Map<String, Object> type = types.get(i);
			List<Object> children = new ArrayList<Object>();
			List<String> words = words(type);
			for (int j = 0; j < words.size(); j++) {
				children.add(node(numbered ? Integer.toString((i + 1) * 100 + j + 1) : s(type, "typeId") + "-" + (j + 1),
						words.get(j), s(type, "typeId"), j, numbered, null));
			}
			tree.add(node(numbered ? Integer.toString(i + 1) : s(type, "typeId"), s(type, "typeName"), "0", i, numbered,
					children));
		}
		return tree;
	}

	private static Map<String, Object> node(String id, String name, String pid, int order, boolean numbered,
			List<Object> children) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(numbered ? "id" : "code", id);
		m.put("name", name);
		if (!numbered) {
			m.put("pid", pid);
			m.put("logo", Catalog.IMAGES + "t" + id + ".png");
			m.put("order", Integer.toString(order + 1));
		}
		if (children != null) {
			m.put("list", children);
		}
		return m;
	}

	/** The follow record of a brand for the caller, "" when not followed or not signed in. */
	private String attention(Call call, String brandId) {
		Members.Account account = members.member(call.token(), false);
		if (account != null) {
			synchronized (members) {
				for (Map.Entry<String, String[]> e : account.brands.entrySet()) {
					if (e.getValue()[0].equals(brandId)) {
						return e.getKey();
					}
				}
			}
		}
		return "";
	}

	private List<Map<String, Object>> followed(Call call) {
		Members.Account account = members.member(call.token(), true);
		List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
		synchronized (members) {
			for (Map.Entry<String, String[]> e : account.brands.entrySet()) {
				Map<String, Object> b = catalog.brand(catalog.find("brands", "brandId", e.getValue()[0]));
				b.put("id", e.getKey());
				brands.add(b);
			}
		}
		return brands;
	}

	void register(Map<String, Route> routes) {
		// brand mode: brand names; other modes: the keywords most products hold
		routes.put("/search/hotWords", call -> {
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			if (call.param("type").equals("brand")) {
				for (Map<String, Object> b : catalog.list("brands")) {
					counts.put(s(b, "brandName"), products(s(b, "brandId")).size());
				}
			} else {
				for (Map<String, Object> p : catalog.list("products")) {
					for (String w : terms(s(p, "keywords"))) {
						counts.merge(w, 1, Integer::sum);
					}
				}
			}
			List<String> words = new ArrayList<String>(counts.keySet());
			words.sort(Comparator.comparingInt(w -> -counts.get(w)));
			List<Object> shown = new ArrayList<Object>();
			for (String w : words.subList(0, Math.min(10, words.size()))) {
				shown.add(Map.of("word", w));
			}
			return ok(shown);
		});
		routes.put("/search/allType", call -> ok(tree(false)));
		routes.put("/brand/typeList", call -> ok(tree(true)));
		routes.put("/brand/letterList", call -> {
			List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : catalog.list("brands")) {
				brands.add(catalog.brand(b));
			}
			brands.sort(Comparator.comparing((Map<String, Object> b) -> s(b, "letter")).thenComparing(b -> s(b, "brandName")));
			return ok(brands);
		});
		// most products first; the app reads the brand under an empty name
		routes.put("/brand/hotBrand", call -> {
			List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : catalog.list("brands")) {
				Map<String, Object> m = catalog.brand(b);
				m.put("", s(b, "brandName"));
				m.put("bImg", m.get("imageUrl"));
				m.put("sNum", Integer.toString(products(s(b, "brandId")).size()));
				brands.add(m);
			}
			brands.sort(Comparator.comparingInt(b -> -Integer.parseInt(b.get("sNum").toString())));
			return ok(page(brands, call));
		});
		// typeId and cid number the categories from 1, cid2 their words (101..); 0 or less is any
		routes.put("/brand/allBrand", call -> {
			List<Map<String, Object>> types = catalog.list("brandTypes");
			int type = call.number("typeId", 0);
			int cid = call.number("cid", 0);
			int cid2 = call.number("cid2", 0);
			List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : catalog.list("brands")) {
				int index = types.indexOf(catalog.find("brandTypes", "typeId", s(b, "typeId"))) + 1;
				boolean match = (type <= 0 || index == type) && (cid <= 0 || index == cid);
				if (match && cid2 > 0) {
					match = hasWord(s(b, "brandId"), typeWord(cid2 / 100, cid2 % 100));
				}
				if (match) {
					Map<String, Object> m = catalog.brand(b);
					m.put("attentionId", attention(call, s(b, "brandId")));
					brands.add(m);
				}
			}
			return ok(page(brands, call));
		});
		routes.put("/brand/info", call -> {
			Map<String, Object> b = catalog.find("brands", "brandId", call.param("brandId"));
			if (b == null) {
				return reply(1, "品牌不存在");
			}
			Map<String, Object> m = catalog.brand(b);
			m.put("shopId", "s" + s(b, "brandId"));
			return ok(m);
		});
		// first level: the brand's category words (t1-2); second: its products' other keywords (t1-2-1)
		routes.put("/brand/category", call -> {
			Map<String, Object> b = catalog.find("brands", "brandId", call.param("brandId"));
			List<Object> shown = new ArrayList<Object>();
			if (b == null) {
				return ok(shown);
			}
			Map<String, Object> type = catalog.find("brandTypes", "typeId", s(b, "typeId"));
			String pid = call.param("pid");
			List<String> words = pid.isEmpty() ? words(type) : subWords(s(b, "brandId"), word(pid, b));
			for (int i = 0; i < words.size(); i++) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", (pid.isEmpty() ? s(type, "typeId") : pid) + "-" + (i + 1));
				m.put("brandId", s(b, "brandId"));
				m.put("name", words.get(i));
				shown.add(m);
			}
			return ok(shown);
		});
		routes.put("/brand/product", call -> {
			Map<String, Object> b = catalog.find("brands", "brandId", call.param("brandId"));
			List<Object> shown = new ArrayList<Object>();
			if (b == null) {
				return ok(shown);
			}
			String words = call.param("keyword") + " " + word(call.param("cid"), b) + " " + word(call.param("cid2"), b);
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : catalog.search(terms(words), Json.object(""), false)) {
				if (s(p, "brandId").equals(s(b, "brandId"))) {
					found.add(p);
				}
			}
			for (Map<String, Object> p : page(found, call)) {
				shown.add(catalog.product(p));
			}
			return ok(shown);
		});
		// the app reads the brand's id under an empty name
		routes.put("/brand/mybrand", call -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> b : followed(call)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", b.get("id"));
				m.put("", s(b, "brandId"));
				m.put("sId", "s" + s(b, "brandId"));
				m.put("name", s(b, "brandName"));
				m.put("img", s(b, "imageUrl"));
				rows.add(m);
			}
			return rows(rows, call);
		});
		// my brands' products, newest first, with the article that shows each
		routes.put("/brand/newsProduct", call -> {
			List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : followed(call)) {
				products.addAll(products(s(b, "brandId")));
			}
			products.sort(Comparator.comparingInt(p -> ((Number) p.get("age")).intValue()));
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> p : products) {
				Map<String, Object> shown = catalog.product(p);
				String newsId = "";
				for (Map<String, Object> n : catalog.list("news")) {
					newsId = Catalog.items(n, "products").contains(s(p, "productId")) ? s(n, "newsId") : newsId;
				}
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("n", shown.get("productName"));
				m.put("img", shown.get("imageUrl"));
				m.put("url", shown.get("productUrl") + "&rid=" + s(p, "productId") + "&platform=" + s(p, "platform"));
				m.put("dec", s(p, "keywords"));
				m.put("sn", s(p, "platform"));
				m.put("p", s(p, "price"));
				m.put("t", "0");
				m.put("d", Catalog.date(((Number) p.get("age")).intValue()));
				m.put("ptype", shown.get("productType"));
				m.put("pid", s(p, "productId"));
				m.put("oid", s(p, "productId"));
				m.put("discount", shown.get("discount"));
				m.put("newsId", newsId);
				m.put("bName", s(catalog.find("brands", "brandId", s(p, "brandId")), "brandName"));
				rows.add(m);
			}
			return rows(rows, call);
		});
		// data: the followed brands' ids in their new order (under an empty name); a followed brand
		// the order leaves out (removed on the grid) is no longer followed
		routes.put("/brand/sort", call -> {
			Members.Account account = members.member(call.token(), true);
			Object data = Json.parse(call.param("data"));
			synchronized (members) {
				Map<String, String[]> sorted = new LinkedHashMap<String, String[]>();
				for (Object o : data instanceof List ? (List<?>) data : new ArrayList<Object>()) {
					String brandId = o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("")) : "";
					for (Map.Entry<String, String[]> e : account.brands.entrySet()) {
						if (e.getValue()[0].equals(brandId)) {
							sorted.put(e.getKey(), e.getValue());
						}
					}
				}
				account.brands.clear();
				account.brands.putAll(sorted);
			}
			return reply(0, "排序已保存");
		});
	}

	/** The j-th word (from 1) of the i-th category (from 1), "" when there is none. */
	private String typeWord(int i, int j) {
		List<Map<String, Object>> types = catalog.list("brandTypes");
		List<String> words = i >= 1 && i <= types.size() ? words(types.get(i - 1)) : new ArrayList<String>();
		return j >= 1 && j <= words.size() ? words.get(j - 1) : "";
	}

	/** Whether one of the brand's products names the word or holds it as a keyword. */
	private boolean hasWord(String brandId, String word) {
		for (Map<String, Object> p : products(brandId)) {
			if (!word.isEmpty() && (s(p, "productName") + " " + s(p, "keywords")).contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** The word a category id names: t1-2 the 2nd word of t1, t1-2-3 the 3rd second-level word under it. */
	private String word(String id, Map<String, Object> brand) {
		String[] parts = id.split("-");
		Map<String, Object> type = catalog.find("brandTypes", "typeId", parts[0]);
		if (type == null || parts.length < 2) {
			return "";
		}
		List<String> words = words(type);
		int i = Integer.parseInt(parts[1]) - 1;
		String word = i < words.size() ? words.get(i) : "";
		if (parts.length < 3) {
			return word;
		}
		List<String> sub = subWords(s(brand, "brandId"), word);
		int j = Integer.parseInt(parts[2]) - 1;
		return j < sub.size() ? sub.get(j) : "";
	}
}
