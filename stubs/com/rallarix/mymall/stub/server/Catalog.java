// Stand-in shop server (stands in for the app's shop and search servers): the catalogue read from
// shop-data.json (products with prices per platform and price history, brands, categories,
// inspiration packages, sections, labels, ads, news, merchants) and the answers computed from it:
// keyword search with filters, sort and paging, price comparison, inspiration lists, pages, images.
package com.rallarix.mymall.stub.server;

import com.rallarix.mymall.stub.server.ShopServer.Call;
import com.rallarix.mymall.stub.server.ShopServer.Page;
import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.rallarix.mymall.stub.server.ShopServer.ok;
import static com.rallarix.mymall.stub.server.ShopServer.reply;

final class Catalog {
	static final String IMAGES = "http://content.shop.example/img/";
	static final String TEMPLATE = "http://share.store.example:90/product/template?type=";

	final Map<String, Object> data;
	private final Members members;

	Catalog(Map<String, Object> data, Members members) {
		this.data = data;
		this.members = members;
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String name) {
		Object value = data.get(name);
		return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
	}

	@SuppressWarnings("unchecked")
	static List<Object> items(Map<String, Object> m, String name) {
		Object value = m.get(name);
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}

	static String s(Map<String, Object> m, String name) {
		Object value = m == null ? null : m.get(name);
		return value == null ? "" : value.toString();
	}

	static double price(Map<String, Object> m, String name) {
		try {
			return Double.parseDouble(s(m, name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	Map<String, Object> find(String list, String key, String value) {
		for (Map<String, Object> m : list(list)) {
			if (s(m, key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	static String date(int daysAgo) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	/** One page: "start" is the page number from 1, "mr" (or pagesize) the rows on a page, 20 if absent. */
	static <T> List<T> page(List<T> all, Call call) {
		int size = call.number("mr", call.number("pagesize", call.number("pageSize", 20)));
		int from = (Math.max(call.number("start", 1), 1) - 1) * Math.max(size, 1);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static Map<String, Object> rows(List<?> all, Call call) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("total", all.size());
		result.put("rows", page(all, call));
		return ok(result);
	}

	// ----- products -----

	String productUrl(Map<String, Object> p) {
		String type = s(p, "productType").equals("usite") ? "panicbuy" : "product";
		return TEMPLATE + type + "&p=" + s(p, "productId");
	}

	/** A product's number at its platform: its id (platform, then number) without the platform. */
	static String number(Map<String, Object> p) {
		return s(p, "productId").substring(s(p, "platform").length());
	}

	/** A product as the search, detail and favourite lists show it. */
	Map<String, Object> product(Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("platform", s(p, "platform"));
		m.put("productId", s(p, "productId"));
		m.put("productName", s(p, "productName"));
		m.put("productUrl", productUrl(p));
		m.put("price", s(p, "price"));
		m.put("orgPrice", s(p, "orgPrice"));
		m.put("imageUrl", IMAGES + "p" + s(p, "productId") + ".png");
		m.put("bigImageUrl", IMAGES + "p" + s(p, "productId") + "-big.png");
		m.put("productType", p.containsKey("productType") ? s(p, "productType") : "product");
		m.put("discount", trend(p));
		List<Object> history = new ArrayList<Object>();
		for (Object point : items(p, "history")) {
			List<?> pair = (List<?>) point;
			Map<String, Object> h = new LinkedHashMap<String, Object>();
			h.put("price", pair.get(1).toString());
			h.put("data", date(((Number) pair.get(0)).intValue()));
			history.add(h);
		}
		m.put("priceHistory", history);
		m.put("duplicate", s(p, "group"));
		m.put("sellNum", s(p, "sellNum"));
		m.put("comment", s(p, "comment"));
		return m;
	}

	/** The lowest price a product had before now: its original price or a lower one of its history. */
	static double lowest(Map<String, Object> p) {
		double low = price(p, "orgPrice");
		for (Object point : items(p, "history")) {
			low = Math.min(low, Double.parseDouble(((List<?>) point).get(1).toString()));
		}
		return low;
	}

	/**
	 * The price trend as the app reads "discount": today's price over the last price before it (the
	 * original price when it has no history); below 1 the price fell, above 1 it rose.
	 */
	static String trend(Map<String, Object> p) {
		List<Object> history = items(p, "history");
		double before = history.isEmpty() ? price(p, "orgPrice") : Double.parseDouble(((List<?>) history.get(history.size() - 1)).get(1).toString());
		return String.format(Locale.US, "%.2f", before > 0 ? price(p, "price") / before : 1);
	}

	/** The server's own discount (tenths of the original price), which its filter and sort use. */
	static String discount(Map<String, Object> p) {
		double org = price(p, "orgPrice");
		return String.format(Locale.US, "%.1f", org > 0 ? price(p, "price") / org * 10 : 10);
	}

	/** The products of a home strip: the flash sale (products on offer) or those under their lowest price before. */
	List<Map<String, Object>> strip(boolean flash) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : list("products")) {
			if (flash ? Boolean.TRUE.equals(p.get("preferential")) : price(p, "price") < lowest(p)) {
				found.add(p);
			}
		}
		return found;
	}

	private String text(Map<String, Object> p) {
		Map<String, Object> brand = find("brands", "brandId", s(p, "brandId"));
		Map<String, Object> platform = find("platforms", "flag", s(p, "platform"));
		return (s(p, "productName") + " " + s(p, "keywords") + " " + s(brand, "brandName") + " " + s(platform, "name")).toLowerCase(Locale.ROOT);
	}

	/** The words of a keyword: parentheses and the app's ":+" joins dropped. */
	static List<String> terms(String keyword) {
		List<String> terms = new ArrayList<String>();
		for (String t : keyword.replace(":+", " ").replace('(', ' ').replace(')', ' ').trim().split("\\s+")) {
			if (!t.isEmpty() && !t.equals("null")) {
				terms.add(t.toLowerCase(Locale.ROOT));
			}
		}
		return terms;
	}

	/** Products holding every word, narrowed by the filter (rule, platform, price, discount) and sorted. */
	List<Map<String, Object>> search(List<String> terms, Map<String, Object> filter, boolean preferential) {
		String rule = s(filter, "rule");
		List<String> platforms = s(filter, "platform").isEmpty() ? null : Arrays.asList(s(filter, "platform").split(","));
		double[] price = range(s(filter, "price"));
		double[] discount = range(s(filter, "discount"));
		List<String> words = new ArrayList<String>(terms);
		words.addAll(terms(s(filter, "wandered")));
		if (!rule.isEmpty() && !rule.equals("all")) {
			words.addAll(terms(rule));
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : list("products")) {
			String text = text(p);
			boolean match = !(preferential || !rule.isEmpty()) || Boolean.TRUE.equals(p.get("preferential"));
			for (String w : words) {
				match &= text.contains(w);
			}
			match &= platforms == null || platforms.contains(s(p, "platform"));
			double d = Double.parseDouble(discount(p));
			match &= price(p, "price") >= price[0] && price(p, "price") <= price[1] && d >= discount[0] && d <= discount[1];
			if (match) {
				found.add(p);
			}
		}
		String[] sort = s(filter, "sort").split(",");
		Comparator<Map<String, Object>> order;
		if (sort[0].equals("priceSort")) {
			order = Comparator.comparingDouble(p -> price(p, "price"));
			if (!(sort.length > 1 && sort[1].equals("1"))) {
				order = order.reversed();
			}
		} else if (sort[0].equals("preferentialSort")) {
			order = Comparator.comparingDouble(p -> Double.parseDouble(discount(p)));
		} else {
			order = Comparator.comparingLong(p -> -(((Number) p.get("sellNum")).longValue() + ((Number) p.get("comment")).longValue()));
		}
		found.sort(order);
		return found;
	}

	private static double[] range(String value) {
		String[] parts = (value + ",").split(",", -1);
		double[] range = { 0, Double.MAX_VALUE };
		for (int i = 0; i < 2; i++) {
			try {
				range[i] = Double.parseDouble(parts[i]);
			} catch (NumberFormatException e) {
				// an open end
			}
		}
		return range;
	}

	/** The other words of the products found: the related keywords the app shows as tags. */
	private List<String> related(List<Map<String, Object>> found, List<String> terms) {
		Set<String> words = new LinkedHashSet<String>();
		for (Map<String, Object> p : found) {
			for (String w : terms(s(p, "keywords"))) {
				if (!terms.contains(w)) {
					words.add(w);
				}
			}
		}
		return new ArrayList<String>(words);
	}

	private List<Map<String, Object>> sameGroup(Map<String, Object> p, String group) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : list("products")) {
			if (s(q, "group").equals(group.isEmpty() ? s(p, "group") : group)) {
				all.add(q);
			}
		}
		return all;
	}

	/**
	 * The product the filter's id names. The id holds its platform; the filter's platform may be
	 * another one (the compare screen asks with the platform picked on the product screen).
	 */
	private Map<String, Object> product(Call call, String idKey) {
		return find("products", "productId", s(Json.object(call.param("filter")), idKey));
	}

	// ----- inspiration -----

	/** A package as the lists show it, with the caller's favourite state. */
	Map<String, Object> packageItem(Map<String, Object> k, Members.Account account) {
		String id = s(k, "packageId");
		String favId = account == null ? null : account.packageFavs.get(id);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("packageId", id);
		m.put("packageTitle", s(k, "packageTitle"));
		m.put("packageContent", s(k, "packageContent"));
		m.put("packageImage", IMAGES + "k" + id + ".png");
		m.put("packageType", s(k, "packageType"));
		m.put("favNum", Integer.toString(favNum(k)));
		m.put("favoriteId", favId == null ? "" : favId);
		m.put("isFavorite", favId != null);
		m.put("webSite", s(k, "webSite"));
		m.put("sectionId", s(k, "sectionId"));
		return m;
	}

	int favNum(Map<String, Object> k) {
		return ((Number) k.get("favNum")).intValue() + members.markCount(s(k, "packageId"), true);
	}

	/** A product of a package ("packageId-productId"), with the caller's favourite state. */
	Map<String, Object> packageProduct(Map<String, Object> k, Map<String, Object> entry, Members.Account account) {
		Map<String, Object> p = find("products", "productId", s(entry, "productId"));
		String key = s(k, "packageId") + "-" + s(p, "productId");
		String favId = account == null ? null : account.productFavs.get(key);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("platform", s(p, "platform"));
		m.put("productId", s(p, "productId"));
		m.put("productName", s(p, "productName"));
		m.put("productUrl", productUrl(p));
		m.put("productPrice", s(p, "price"));
		// the product's own id at its platform (its id without the platform), which the app opens the item by
		m.put("realId", number(p));
		m.put("productkeyword", s(entry, "productkeyword"));
		m.put("packageId", s(k, "packageId"));
		m.put("packageTitle", s(k, "packageTitle"));
		m.put("packageType", s(k, "packageType"));
		m.put("favNum", Integer.toString(members.markCount(key, false)));
		m.put("favoriteId", favId == null ? "" : favId);
		m.put("isFavorite", favId != null);
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		image.put("attributeImageUrl", IMAGES + "p" + s(p, "productId") + ".png");
		image.put("attributeText", s(entry, "attributeText"));
		image.put("imageHeight", "400");
		image.put("imageWidth", "400");
		image.put("productId", s(p, "productId"));
		m.put("imageText", Arrays.asList(image));
		return m;
	}

	/** The package and entry a "packageId-productId" key names, or null. */
	Object[] packageEntry(String key) {
		int dash = key.indexOf('-');
		Map<String, Object> k = find("packages", "packageId", dash < 0 ? "" : key.substring(0, dash));
		for (Object e : k == null ? new ArrayList<Object>() : items(k, "products")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> entry = (Map<String, Object>) e;
			if (s(entry, "productId").equals(key.substring(dash + 1))) {
				return new Object[] { k, entry };
			}
		}
		return null;
	}

	/** A package (as packageItem shows it) as the newer screens' lists show it. */
	Map<String, Object> scene(Map<String, Object> k) {
		Map<String, Object> source = find("packages", "packageId", s(k, "packageId"));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// the app reads the item's type under an empty name
		m.put("", s(k, "packageType"));
		m.put("title", s(k, "packageTitle"));
		m.put("imageUrl", s(k, "packageImage"));
		m.put("sceneId", s(k, "packageId"));
		m.put("packageType", s(k, "packageType"));
		m.put("favor", k.get("isFavorite"));
		m.put("likeNums", s(k, "favNum"));
		m.put("commentNums", "0");
		m.put("module", s(find("sections", "sectionId", s(k, "sectionId")), "secName"));
		List<Object> labels = items(source, "labels");
		m.put("oneCodes", labels.size() > 0 ? labels.get(0).toString() : "");
		m.put("twoCodes", labels.size() > 1 ? labels.get(1).toString() : "");
		m.put("thereCodes", labels.size() > 2 ? labels.get(2).toString() : "");
		m.put("threeLevel", "");
		m.put("shelvesTime", date(((Number) source.get("age")).intValue()));
		m.put("source", s(k, "webSite"));
		m.put("ctype", s(k, "packageType"));
		return m;
	}

	/**
	 * A package's detail (JinNangInfoActivity0): its products, one step each (package type 1 lists the
	 * products alone), with the caller's favourite state; and beside it the package's label names by id
	 * ("codes"), the other packages of its section ("related") and its shops.
	 */
	private Map<String, Object> packageDetail(Call call) {
		Map<String, Object> source = find("packages", "packageId", call.param("packageId"));
		if (source == null) {
			return reply(1, "锦囊不存在");
		}
		Map<String, Object> k = packageItem(source, members.member(call.token(), false));
		Map<String, Object> detail = scene(k);
		detail.put("description", s(k, "packageContent"));
		// the app reads the package's last level codes under an empty name
		detail.put("", String.join(",", items(source, "labels").stream().map(Object::toString).toArray(String[]::new)));
		List<Object> products = new ArrayList<Object>();
		List<Object> steps = new ArrayList<Object>();
		for (Object e : items(source, "products")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> entry = (Map<String, Object>) e;
			Map<String, Object> p = find("products", "productId", s(entry, "productId"));
			Map<String, Object> image = new LinkedHashMap<String, Object>();
			image.put("pImageUrl", IMAGES + "p" + s(p, "productId") + ".png");
			image.put("width", "400");
			image.put("height", "400");
			image.put("pText", s(entry, "attributeText"));
			Map<String, Object> product = new LinkedHashMap<String, Object>();
			product.put("pName", s(p, "productName"));
			product.put("imageTexts", Arrays.asList(image));
			product.put("platform", s(p, "platform"));
			product.put("productId", s(p, "productId"));
			// the app reads the product's id here under an empty name
			product.put("", s(p, "productId"));
			product.put("price", s(p, "price"));
			product.put("searchWord", s(entry, "productkeyword"));
			product.put("pUrl", productUrl(p));
			product.put("favor", false);
			products.add(product);
			Map<String, Object> step = new LinkedHashMap<String, Object>();
			step.put("title", s(entry, "productkeyword"));
			step.put("contents", s(entry, "attributeText"));
			step.put("imgUrl", "");
			step.put("imgWidth", "0");
			step.put("imgHeight", "0");
			step.put("product", Json.write(product));
			steps.add(step);
		}
		if (s(k, "packageType").equals("1")) {
			detail.put("content", Json.write(products));
		} else {
			Map<String, Object> part = new LinkedHashMap<String, Object>();
			part.put("title", s(k, "packageTitle"));
			part.put("text", s(k, "packageContent"));
			part.put("des", Json.write(steps));
			detail.put("content", Json.write(Arrays.asList(part)));
		}
		Map<String, Object> codes = new LinkedHashMap<String, Object>();
		for (Object id : items(source, "labels")) {
			codes.put(id.toString(), s(find("labels", "labelId", id.toString()), "labelName"));
		}
		List<Object> related = new ArrayList<Object>();
		for (Map<String, Object> other : packages(call, newest())) {
			if (s(other, "sectionId").equals(s(k, "sectionId")) && !s(other, "packageId").equals(s(k, "packageId"))) {
				related.add(scene(other));
			}
		}
		Map<String, Object> answer = ok(detail);
		answer.put("codes", codes);
		answer.put("related", related);
		answer.put("shops", shops(call.param("packageId"), ""));
		return answer;
	}

	/**
	 * A guide package's steps (JinNangInfoActivity13), as packageDetail makes them: one part holding the
	 * package's title and text, with one step for each of its products, the step's text and product
	 * taken from the entry, with the caller's favourite state.
	 */
	private Map<String, Object> packageSteps(Call call) {
		Map<String, Object> k = find("packages", "packageId", call.param("packageId"));
		if (k == null) {
			return reply(1, "锦囊不存在");
		}
		Members.Account account = members.member(call.token(), false);
		String id = s(k, "packageId");
		List<Object> steps = new ArrayList<Object>();
		for (Object e : items(k, "products")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> entry = (Map<String, Object>) e;
			Map<String, Object> product = packageProduct(k, entry, account);
			product.put("productContent", s(entry, "attributeText"));
			product.put("productAttributeId", id);
			product.put("transformUrl", product.get("productUrl"));
			product.put("urlStatus", "1");
			product.put("userId", account == null ? "" : account.id);
			Map<String, Object> step = new LinkedHashMap<String, Object>();
			step.put("id", id + "-" + s(entry, "productId"));
			step.put("type", "desc");
			step.put("descriptionText", s(entry, "attributeText"));
			step.put("descriptionImageUrl", "");
			step.put("imageWidth", "0");
			step.put("imageHeight", "0");
			step.put("productId", s(entry, "productId"));
			step.put("products", Arrays.asList(product));
			steps.add(step);
		}
		Map<String, Object> part = new LinkedHashMap<String, Object>();
		part.put("id", id);
		part.put("attributeTitle", s(k, "packageTitle"));
		part.put("attributeText", s(k, "packageContent"));
		part.put("desc", steps);
		return rows(Arrays.asList(part), call);
	}

	/** The shops of a package (keyword: its id) or whose name holds the keyword, in one city or (city empty) all. */
	List<Map<String, Object>> shops(String keyword, String city) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> shop : list("shops")) {
			boolean match = keyword.isEmpty() || items(shop, "packages").contains(keyword) || s(shop, "shopName").contains(keyword);
			if (match && (city.isEmpty() || s(shop, "city").equals(city))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(shop);
				m.remove("packages");
				found.add(m);
			}
		}
		return found;
	}

	private List<Map<String, Object>> packages(Call call, Comparator<Map<String, Object>> order) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list("packages"));
		all.sort(order);
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		Members.Account account = members.member(call.token(), false);
		for (Map<String, Object> k : all) {
			shown.add(packageItem(k, account));
		}
		return shown;
	}

	/** Package rows that also carry the favourite count under the empty name the app reads it by. */
	private static Map<String, Object> favNumRows(List<Map<String, Object>> all, Call call) {
		for (Map<String, Object> k : all) {
			k.put("", k.get("favNum"));
		}
		return rows(all, call);
	}

	/** The words a package is found by: its title, text, product keywords and label names. */
	private String packageText(Map<String, Object> k) {
		StringBuilder text = new StringBuilder(s(k, "packageTitle") + " " + s(k, "packageContent"));
		for (Object entry : items(k, "products")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> e = (Map<String, Object>) entry;
			text.append(' ').append(s(e, "productkeyword"));
		}
		for (Object label : items(k, "labels")) {
			text.append(' ').append(s(find("labels", "labelId", label.toString()), "labelName"));
		}
		return text.toString();
	}

	private static boolean holdsAll(String text, List<String> words) {
		String lower = text.toLowerCase(Locale.ROOT);
		for (String w : words) {
			if (!lower.contains(w)) {
				return false;
			}
		}
		return true;
	}

	private static Comparator<Map<String, Object>> newest() {
		return Comparator.comparingInt(k -> ((Number) k.get("age")).intValue());
	}

	/** News holding every word (all news for null), newest first. */
	List<Map<String, Object>> findNews(List<String> terms) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : list("news")) {
			String text = (s(n, "title") + " " + s(n, "subTitle") + " " + s(n, "desc") + " " + s(n, "tag") + " " + s(n, "oneLevel") + " "
					+ s(n, "twoLevel")).toLowerCase(Locale.ROOT);
			if (terms == null || terms.stream().allMatch(text::contains)) {
				all.add(n);
			}
		}
		all.sort(newest());
		return all;
	}

	/** News as the lists show them. */
	List<Map<String, Object>> showNews(Iterable<Map<String, Object>> news) {
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : news) {
			Map<String, Object> m = image("n", n, "newsId", "imageUrl");
			m.remove("age");
			m.remove("products");
			m.put("collectTime", date(((Number) n.get("age")).intValue()));
			List<Object> goods = new ArrayList<Object>();
			for (Object id : items(n, "products")) {
				Map<String, Object> p = find("products", "productId", id.toString());
				Map<String, Object> good = new LinkedHashMap<String, Object>();
				good.put("productId", s(p, "productId"));
				good.put("productName", s(p, "productName"));
				good.put("productPrice", s(p, "price"));
				good.put("productUrl", productUrl(p));
				good.put("platform", s(p, "platform"));
				goods.add(good);
			}
			m.put("newsProduct", goods);
			shown.add(m);
		}
		return shown;
	}

	/** A page of news older than collectTime when it is given, else the page "start" names. */
	private static List<Map<String, Object>> after(List<Map<String, Object>> all, Call call) {
		if (call.param("collectTime").isEmpty()) {
			return page(all, call);
		}
		List<Map<String, Object>> older = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : all) {
			if (date(((Number) n.get("age")).intValue()).compareTo(call.param("collectTime")) < 0 && older.size() < call.number("mr", 20)) {
				older.add(n);
			}
		}
		return older;
	}

	private Map<String, Object> image(String prefix, Map<String, Object> m, String idKey, String urlKey) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(m);
		copy.put(urlKey, IMAGES + prefix + s(m, idKey) + ".png");
		return copy;
	}

	Map<String, Object> brand(Map<String, Object> b) {
		Map<String, Object> m = image("b", b, "brandId", "imageUrl");
		Map<String, Object> type = find("brandTypes", "typeId", s(b, "typeId"));
		m.put("typeName", s(type, "typeName"));
		m.put("typeDesc", s(type, "typeDesc"));
		return m;
	}

	Map<String, Object> followedBrand(String id, String brandId) {
		Map<String, Object> m = brand(find("brands", "brandId", brandId));
		m.put("id", id);
		m.put("status", "1");
		return m;
	}

	void register(Map<String, Route> routes) {
		Route search = call -> {
			List<String> terms = terms(call.param("keyword"));
			List<Map<String, Object>> found = search(terms, Json.object(call.param("filter")), call.param("searchType").equals("preferential"));
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> p : page(found, call)) {
				shown.add(product(p));
			}
			List<Object> labels = new ArrayList<Object>();
			for (String w : related(found, terms)) {
				labels.add(Map.of("keyword", w));
			}
			Map<String, Object> answer = ok(shown);
			answer.put("label", labels);
			answer.put("total", found.size());
			return answer;
		};
		routes.put("/search/searchWisdom", search);
		routes.put("/search/searchBrand", search);
		routes.put("/search/changelabel", call -> {
			List<String> terms = terms(call.param("keyword"));
			List<String> words = related(search(terms, Json.object(""), false), terms);
			int from = (Math.max(call.number("currentPage", 1), 1) - 1) * 6;
			List<Object> names = new ArrayList<Object>();
			for (String w : words.subList(Math.min(from, words.size()), Math.min(from + 6, words.size()))) {
				names.add(Map.of("name", w));
			}
			return ok(names);
		});
		routes.put("/search/searchwordassociation", call -> {
			String input = call.param("keyword").trim().toLowerCase(Locale.ROOT);
			Map<String, Object> filter = Json.object(call.param("filter"));
			Set<String> words = new LinkedHashSet<String>();
			for (Map<String, Object> p : list("products")) {
				words.addAll(terms(s(p, "keywords")));
				words.add(s(p, "productName").toLowerCase(Locale.ROOT));
			}
			List<Map<String, Object>> hints = new ArrayList<Map<String, Object>>();
			for (String w : words) {
				int rank = w.contains(input) ? search(terms(w), filter, false).size() : 0;
				if (rank > 0) {
					Map<String, Object> hint = new LinkedHashMap<String, Object>();
					hint.put("word", w);
					hint.put("rank", Integer.toString(rank));
					hints.add(hint);
				}
			}
			hints.sort(Comparator.comparingInt(h -> -Integer.parseInt(h.get("rank").toString())));
			Map<String, Object> answer = ok(hints.subList(0, Math.min(hints.size(), call.number("pageSize", 20))));
			answer.put("label", call.param("keyword"));
			return answer;
		});
		routes.put("/search/searchwordTotalplatform", call -> {
			List<Map<String, Object>> found = search(terms(call.param("keyword")), Json.object(call.param("filter")), false);
			List<Object> counts = new ArrayList<Object>();
			for (Map<String, Object> platform : list("platforms")) {
				int n = 0;
				for (Map<String, Object> p : found) {
					n += s(p, "platform").equals(s(platform, "flag")) ? 1 : 0;
				}
				// every platform, in the platform list's order, as the search screen pairs them by index
				Map<String, Object> count = new LinkedHashMap<String, Object>();
				count.put("word", s(platform, "flag"));
				count.put("rank", Integer.toString(n));
				counts.add(count);
			}
			return ok(counts);
		});
		routes.put("/search/price", call -> {
			Map<String, Object> p = product(call, "webId");
			if (p == null) {
				return reply(1, "没有找到该商品");
			}
			// the product's price history, oldest first ({price, data}), which both callers draw as the trend
			List<Object> history = items(product(p), "priceHistory");
			return ok(history.subList(Math.max(0, history.size() - call.number("pagesize", 12)), history.size()));
		});
		routes.put("/search/detail", call -> {
			Map<String, Object> p = product(call, "productId");
			Map<String, Object> answer = ok(new ArrayList<Object>());
			if (p == null) {
				answer.put("labelProduct", Map.of("productId", "null"));
				return answer;
			}
			answer.put("labelProduct", product(p));
			List<Map<String, Object>> same = sameGroup(p, call.param("duplicate"));
			List<Object> groups = new ArrayList<Object>();
			int left = call.number("pagesize", 12);
			for (Map<String, Object> platform : list("platforms")) {
				List<Object> relation = new ArrayList<Object>();
				double low = Double.MAX_VALUE;
				for (Map<String, Object> q : same) {
					if (s(q, "platform").equals(s(platform, "flag")) && left-- > 0) {
						relation.add(product(q));
						low = Math.min(low, price(q, "price"));
					}
				}
				if (!relation.isEmpty()) {
					Map<String, Object> group = new LinkedHashMap<String, Object>();
					group.put("platform", s(platform, "flag"));
					group.put("lowPrice", String.format(Locale.US, "%.2f", low));
					group.put("relationProducts", relation);
					groups.add(group);
				}
			}
			answer.put("result", groups);
			return answer;
		});
		routes.put("/preferential/category", call -> ok(list("categories")));
		routes.put("/preferential/platform", call -> {
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> platform : list("platforms")) {
				shown.add(image("", platform, "flag", "image"));
			}
			return ok(shown);
		});
		routes.put("/seProduct/seDispalyInfo", call -> {
			// type -1: the flash sale (preferential products); else prices under their lowest before
			boolean flash = call.param("type").equals("-1");
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> p : strip(flash)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("imageUrl", IMAGES + "p" + s(p, "productId") + ".png");
				m.put("platform", s(p, "platform"));
				// the app reads its title under an empty name
				m.put("", s(p, "productName"));
				m.put("price", s(p, "price"));
				m.put("hisprice", String.format(Locale.US, "%.2f", lowest(p)));
				m.put("productUrl", productUrl(p));
				shown.add(m);
			}
			Map<String, Object> answer = reply(0, "成功");
			answer.put("data", shown);
			answer.put("dataSize", shown.size());
			answer.put("redirectUrl", TEMPLATE + (flash ? "panicbuy" : "product") + "&p=");
			return answer;
		});
		routes.put("/seProduct/detail", call -> {
			// a th/ms item's name, image, price and lowest price before (WebShareActivity)
			Map<String, Object> p = null;
			for (Map<String, Object> q : list("products")) {
				// the app asks with the item's number at its platform or with the whole id
				String id = call.param("productId");
				if (s(q, "platform").equals(call.param("platform")) && (s(q, "productId").equals(id) || number(q).equals(id))) {
					p = q;
				}
			}
			if (p == null) {
				return reply(1, "没有找到该商品");
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("productName", s(p, "productName"));
			m.put("imageUrl", IMAGES + "p" + s(p, "productId") + ".png");
			m.put("price", s(p, "price"));
			m.put("hisprice", String.format(Locale.US, "%.2f", lowest(p)));
			return ok(m);
		});
		routes.put("/search/newsHomePage", call -> ok(showNews(page(findNews(null), call))));
		routes.put("/search/newsChannel", call -> {
			String channel = call.param("channel");
			List<Map<String, Object>> all = findNews(null);
			all.removeIf(n -> !channel.isEmpty() && !channel.equals("0")
					&& !channel.equals(s(n, "oneLevel")) && !channel.equals(s(n, "twoLevel")) && !channel.equals(s(n, "channel")));
			return ok(showNews(after(all, call)));
		});
		routes.put("/search/newsSearch", call -> {
			// the 全部 list posts its pull direction ("down" or "up") here instead of words: all news
			String keyword = call.param("keyword");
			return ok(showNews(after(findNews(keyword.equals("down") || keyword.equals("up") ? null : terms(keyword)), call)));
		});
		routes.put("/search/newsRelated", call -> {
			Map<String, Object> n = find("news", "newsId", call.param("newsId"));
			List<Map<String, Object>> all = findNews(null);
			all.removeIf(o -> n == null || s(o, "newsId").equals(s(n, "newsId")) || !s(o, "oneLevel").equals(s(n, "oneLevel")));
			return ok(showNews(all));
		});
		routes.put("/search/newsDetail", call -> {
			Map<String, Object> n = find("news", "newsId", call.param("newsId"));
			if (n == null) {
				return reply(1, "资讯不存在");
			}
			Map<String, Object> detail = showNews(Arrays.asList(n)).get(0);
			Map<String, Object> image = new LinkedHashMap<String, Object>();
			image.put("descImageUrl", IMAGES + "n" + s(n, "newsId") + "-1.png");
			image.put("imageWidth", "400");
			image.put("imageHeight", "300");
			Map<String, Object> part = new LinkedHashMap<String, Object>();
			part.put("descTitle", s(n, "title"));
			part.put("desc", s(n, "desc"));
			part.put("descImagesList", Arrays.asList(image));
			detail.put("descriptionList", Arrays.asList(part));
			// the app reads the article's products under an empty name
			detail.put("", detail.get("newsProduct"));
			return ok(detail);
		});
		routes.put("/search/lowPrice", call -> {
			// products at their lowest price so far, newest price change first, paged by updateTime
			List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : search(terms(call.param("keyword")), Json.object(""), false)) {
				double low = price(p, "orgPrice");
				int changed = ((Number) p.get("age")).intValue();
				for (Object point : items(p, "history")) {
					low = Math.min(low, Double.parseDouble(((List<?>) point).get(1).toString()));
					changed = Math.min(changed, ((Number) ((List<?>) point).get(0)).intValue());
				}
				if (price(p, "price") <= low) {
					Map<String, Object> m = product(p);
					m.put("updateTime", date(changed));
					// the app reads the item's number under an empty name
					m.put("", number(p));
					shown.add(m);
				}
			}
			shown.sort(Comparator.comparing((Map<String, Object> m) -> m.get("updateTime").toString()).reversed());
			shown.removeIf(m -> !call.param("updateTime").isEmpty() && m.get("updateTime").toString().compareTo(call.param("updateTime")) >= 0);
			return ok(shown.subList(0, Math.min(shown.size(), call.number("mr", 20))));
		});
		routes.put("/search/scenceHomePage", call -> {
			List<Object> shown = new ArrayList<Object>();
			List<Map<String, Object>> scenes = packages(call, newest());
			// a section's scenes (HotInspirationListActivity) when sectionId is given
			scenes.removeIf(k -> call.params.containsKey("sectionId") && !s(k, "sectionId").equals(call.param("sectionId")));
			for (Map<String, Object> k : page(scenes, call)) {
				Map<String, Object> m = scene(k);
				m.put("hotNum", s(k, "favNum"));
				shown.add(m);
			}
			return ok(shown);
		});
		routes.put("/inspirationpackage/inspirationList", call -> rows(packages(call, newest()), call));
		routes.put("/inspirationpackage/detail", this::packageDetail);
		routes.put("/shop/list", call -> ok(shops(call.param("keyword"), call.param("city"))));
		routes.put("/inspirationpackage/hotPackage", call -> rows(packages(call, Comparator.comparingInt(k -> -favNum(k))), call));
		routes.put("/inspirationpackage/select", call -> {
			List<Map<String, Object>> all = packages(call, newest());
			// one package (the detail screens' header) when packageId is given, else a section's packages
			boolean one = call.params.containsKey("packageId");
			all.removeIf(k -> one ? !s(k, "packageId").equals(call.param("packageId")) : !s(k, "sectionId").equals(call.param("sectionId")));
			if (one && all.isEmpty()) {
				return reply(1, "锦囊不存在");
			}
			for (Map<String, Object> k : all) {
				// the section's page (InsprationConcentrateInfoActivity) reads these names, its id under an empty one
				k.put("", s(k, "packageId"));
				k.put("title", s(k, "packageTitle"));
				k.put("imageUrl", s(k, "packageImage"));
				k.put("favor", k.get("isFavorite"));
			}
			return rows(all, call);
		});
		routes.put("/inspirationproduct/select", call -> {
			Map<String, Object> k = find("packages", "packageId", call.param("packageId"));
			if (k == null) {
				return reply(1, "锦囊不存在");
			}
			Members.Account account = members.member(call.token(), false);
			List<Object> all = new ArrayList<Object>();
			for (Object e : items(k, "products")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> entry = (Map<String, Object>) e;
				all.add(packageProduct(k, entry, account));
			}
			return rows(all, call);
		});
		routes.put("/inspirationattribute/select", this::packageSteps);
		routes.put("/inspirationpackage/labelPackage", call -> {
			List<String> shownIds = Arrays.asList(call.param("packageIds").split(","));
			List<Map<String, Object>> all = packages(call, newest());
			all.removeIf(k -> !items(find("packages", "packageId", s(k, "packageId")), "labels").contains(call.param("labelId"))
					|| !call.param("packageIds").isEmpty() && !shownIds.contains(s(k, "packageId")));
			return favNumRows(all, call);
		});
		routes.put("/inspirationpackage/search", call -> {
			List<String> words = terms(call.param("keyword"));
			List<Map<String, Object>> all = packages(call, newest());
			all.removeIf(k -> !holdsAll(packageText(find("packages", "packageId", s(k, "packageId"))), words));
			return favNumRows(all, call);
		});
		routes.put("/inspirationproduct/search", call -> {
			Members.Account account = members.member(call.token(), false);
			List<String> words = terms(call.param("keyword"));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> k : list("packages")) {
				for (Object entry : items(k, "products")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> e = (Map<String, Object>) entry;
					if (holdsAll(text(find("products", "productId", s(e, "productId"))) + " " + s(e, "productkeyword")
							+ " " + s(k, "packageTitle"), words)) {
						all.add(packageProduct(k, e, account));
					}
				}
			}
			return rows(all, call);
		});
		routes.put("/inspirationpackage/findLikeInsiration", call -> {
			String productId = s(Json.object(call.param("filter")), "webId");
			List<Map<String, Object>> all = packages(call, newest());
			all.removeIf(k -> packageEntry(s(k, "packageId") + "-" + productId) == null);
			return favNumRows(all, call);
		});
		routes.put("/inspirationproduct/hotProduct", call -> {
			Members.Account account = members.member(call.token(), false);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> k : list("packages")) {
				for (Object entry : items(k, "products")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> e = (Map<String, Object>) entry;
					Map<String, Object> m = packageProduct(k, e, account);
					// the hot products' grid (HotBadyActivity) reads the name as pName, the picture as imageUrl
					// and the brand under an empty name
					Map<String, Object> p = find("products", "productId", s(e, "productId"));
					m.put("pName", s(p, "productName"));
					m.put("price", s(p, "price"));
					m.put("imageUrl", IMAGES + "p" + s(p, "productId") + ".png");
					m.put("", s(p, "brandId"));
					all.add(m);
				}
			}
			all.sort(Comparator.comparingInt(m -> -Integer.parseInt(m.get("favNum").toString())));
			return rows(all, call);
		});
		routes.put("/inspirationsection/select", call -> {
			List<Object> all = new ArrayList<Object>();
			for (Map<String, Object> section : list("sections")) {
				all.add(image("s", section, "sectionId", "secImageUrl"));
			}
			return rows(all, call);
		});
		routes.put("/inspirationlabel/select", call -> {
			List<String> ids = Arrays.asList(call.param("packageIds").split(","));
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> label : list("labels")) {
				int n = 0;
				for (Map<String, Object> k : list("packages")) {
					n += items(k, "labels").contains(s(label, "labelId")) && (call.param("packageIds").isEmpty() || ids.contains(s(k, "packageId"))) ? 1 : 0;
				}
				if (n > 0) {
					Map<String, Object> m = image("l", label, "labelId", "labelImage");
					m.put("packageNum", n);
					shown.add(m);
				}
			}
			return ok(shown);
		});
		routes.put("/inspirationad/ad", call -> {
			List<Object> shown = new ArrayList<Object>();
			for (Map<String, Object> ad : list("ads")) {
				if (s(ad, "city").isEmpty() || s(ad, "city").equals(call.param("city"))) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("albumImageUrl", IMAGES + "a" + s(ad, "activityId") + ".png");
					m.put("activityId", s(ad, "activityId"));
					m.put("albumName", s(ad, "albumName"));
					m.put("activityType", s(ad, "activityType"));
					shown.add(m);
				}
			}
			return ok(shown);
		});
		routes.put("/inspirationad/findActivity", call -> {
			Map<String, Object> ad = find("ads", "activityId", call.param("activityId"));
			if (ad == null) {
				return reply(1, "活动不存在");
			}
			if (call.params.containsKey("start")) {
				// the activity's packages, a page at a time
				List<Map<String, Object>> all = packages(call, newest());
				all.removeIf(k -> !items(ad, "packages").contains(s(k, "packageId")));
				return rows(all, call);
			}
			Map<String, Object> detail = new LinkedHashMap<String, Object>();
			detail.put("activityContent", "http://service.shop.example/sharingActivities/list?activityId=" + s(ad, "activityId"));
			detail.put("activityDesc", s(ad, "activityDesc"));
			detail.put("activityName", s(ad, "albumName"));
			return ok(detail);
		});
		routes.put("/navigation/type", call -> {
			List<Object> types = new ArrayList<Object>();
			for (Map<String, Object> type : list("navigation")) {
				types.add(Map.of("id", type.get("id"), "typeName", s(type, "typeName")));
			}
			return ok(types);
		});
		routes.put("/navigation/list", call -> {
			List<Object> shown = new ArrayList<Object>();
			Map<String, Object> type = find("navigation", "id", call.param("typeId"));
			for (Object item : type == null ? new ArrayList<Object>() : items(type, "items")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> merchant = (Map<String, Object>) item;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("typeId", type.get("id"));
				m.put("id", merchant.get("id"));
				m.put("imageUrl", IMAGES + "m" + s(merchant, "id") + ".png");
				m.put("link", TEMPLATE + "product&p=" + s(merchant, "platform"));
				m.put("name", s(merchant, "name"));
				shown.add(m);
			}
			return ok(shown);
		});
		routes.put("/brand/findBrandByKeyword", call -> {
			List<String> terms = terms(call.param("keyword"));
			List<Object> groups = new ArrayList<Object>();
			for (Map<String, Object> type : list("brandTypes")) {
				List<Object> brands = new ArrayList<Object>();
				for (Map<String, Object> b : list("brands")) {
					String text = (s(b, "brandName") + " " + s(b, "brandDesc") + " " + s(type, "typeName")).toLowerCase(Locale.ROOT);
					boolean match = s(b, "typeId").equals(s(type, "typeId"));
					for (String t : terms) {
						match &= text.contains(t);
					}
					if (match) {
						brands.add(brand(b));
					}
				}
				if (!brands.isEmpty()) {
					Map<String, Object> group = new LinkedHashMap<String, Object>(type);
					group.put("list", brands);
					groups.add(group);
				}
			}
			return ok(groups);
		});
		// brand categories and the brands of one (BrandAttentionActivity), "id" holding typeId and brandId
		routes.put("/brand/type", call -> {
			List<Object> types = new ArrayList<Object>();
			for (Map<String, Object> type : list("brandTypes")) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(type);
				m.put("id", s(type, "typeId"));
				types.add(m);
			}
			return ok(types);
		});
		routes.put("/brand/list", call -> {
			List<Object> brands = new ArrayList<Object>();
			for (Map<String, Object> b : list("brands")) {
				if (s(b, "typeId").equals(call.param("typeId"))) {
					Map<String, Object> m = brand(b);
					m.put("id", s(b, "brandId"));
					brands.add(m);
				}
			}
			return ok(brands);
		});
		routes.put("/user/help", call -> ok(s(data, "help")));
		Route version = call -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> v = new LinkedHashMap<String, Object>((Map<String, Object>) data.get("version"));
			v.put("apkUrl", "http://business.shop.example:90/apk/" + s(v, "versionName"));
			return ok(v);
		};
		routes.put("/config/version", version);
	}

	// ----- pages, images and files (GET) -----

	Route page(String path) {
		if (path.startsWith("/img/") || path.equals("/app/logo.png") || path.equals("/images/logo.png")) {
			return call -> new Page("image/png", png(path));
		}
		if (path.startsWith("/head/")) {
			return call -> {
				byte[] head = members.heads.get(path.substring(6).replace(".jpg", ""));
				return head == null ? null : new Page("image/jpeg", head);
			};
		}
		if (path.startsWith("/apk/")) {
			return call -> new Page("application/vnd.android.package-archive", apk());
		}
		switch (path) {
		case "/static/help/xieyi.html":
		case "/protocal/view":
			return call -> html("用户协议", "<p>" + esc(s(data, "agreement")) + "</p>");
		case "/sharingActivities/list":
			return call -> {
				StringBuilder body = new StringBuilder();
				for (Map<String, Object> ad : list("ads")) {
					if (call.param("activityId").isEmpty() || call.param("activityId").equals(s(ad, "activityId"))) {
						body.append("<h2>").append(esc(s(ad, "albumName"))).append("</h2><p>").append(esc(s(ad, "activityDesc"))).append("</p><ul>");
						for (Object id : items(ad, "packages")) {
							body.append("<li>").append(esc(s(find("packages", "packageId", id.toString()), "packageTitle"))).append("</li>");
						}
						body.append("</ul>");
					}
				}
				return html("活动", body.toString());
			};
		case "/lottery/lotteryPage":
			return call -> {
				Members.Account account = call.token().isEmpty() ? null : members.member(call.token(), false);
				// the app reads the draw times (lotteryStartTimes=...;) and tips="..." from the page, and switches its
				// reminder through the page's local_obj.setClock
				@SuppressWarnings("unchecked")
				Map<String, Object> lottery = (Map<String, Object>) data.get("lottery");
				boolean open = call.param("isOpen").equals("1");
				return html("抽奖", "<p>" + (account == null ? "登录后参加抽奖" : "用户 " + esc(account.phone) + " 可参加今日抽奖")
						+ "</p><p id=\"draw\" data-times=\"lotteryStartTimes=" + s(lottery, "times") + ";\" tips=\"" + esc(s(lottery, "tips"))
						+ "\">开奖时间：" + s(lottery, "times") + "</p><p>提醒：" + (open ? "已开启" : "未开启") + "</p><button onclick=\"local_obj.setClock("
						+ !open + ")\">" + (open ? "关闭提醒" : "开启提醒") + "</button>");
			};
		case "/inspirationpackage/share":
			return call -> {
				Map<String, Object> k = find("packages", "packageId", call.param("packageId"));
				StringBuilder body = new StringBuilder("<p>").append(esc(s(k, "packageContent"))).append("</p><ul>");
				for (Object e : k == null ? new ArrayList<Object>() : items(k, "products")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> p = find("products", "productId", s((Map<String, Object>) e, "productId"));
					body.append("<li>").append(esc(s(p, "productName"))).append(" ￥").append(s(p, "price")).append("</li>");
				}
				return html(s(k, "packageTitle"), body.append("</ul>").toString());
			};
		case "/inspirationproduct/share":
		case "/product/template":
			return call -> {
				// p is the product id (and more, or the platform once more before it); a bare platform lists its
				// shop; the flash sale's page (type panicbuy, no p) links the sale's products
				String p = call.params.containsKey("p") ? call.param("p") : call.param("productId");
				if (p.isEmpty() && call.param("type").equals("panicbuy")) {
					return html("闪购", saleLinks());
				}
				StringBuilder body = new StringBuilder("<ul>");
				String title = s(find("platforms", "flag", p), "name");
				for (Map<String, Object> q : list("products")) {
					if (p.equals(s(q, "platform")) || p.startsWith(s(q, "productId")) || p.startsWith(s(q, "platform") + s(q, "productId"))) {
						title = title.isEmpty() ? s(q, "productName") : title;
						body.append("<li>").append(esc(s(q, "productName"))).append(" ￥").append(s(q, "price"))
								.append(" (原价 ").append(s(q, "orgPrice")).append(")</li>");
					}
				}
				return html(title, body.append("</ul>").toString());
			};
		default:
			return null;
		}
	}

	/** The flash sale's products as links: Taobao and Tmall items by their number at the platform, the others' template page. */
	private String saleLinks() {
		StringBuilder body = new StringBuilder("<ul>");
		for (Map<String, Object> p : strip(true)) {
			String number = number(p);
			String link = s(p, "platform").equals("tmall") ? "https://detail.tmall.com/item.htm?id=" + number
					: s(p, "platform").equals("taobao") ? "https://item.taobao.com/item.htm?id=" + number : productUrl(p);
			body.append("<li><a href=\"").append(esc(link)).append("\">").append(esc(s(p, "productName"))).append("</a> ￥")
					.append(s(p, "price")).append("</li>");
		}
		return body.append("</ul>").toString();
	}

	static Page html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + body + "</body></html>";
		return new Page("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A small solid image whose colour follows its path, so that images can be told apart. */
	private static byte[] png(String path) throws java.io.IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The update file: an archive that names the version it stands for. */
	private byte[] apk() throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.json"));
			zip.write(Json.write(data.get("version")).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
