// Stand-in shop server (stands in for the app's sign-in server and the per-user paths of its shop
// server): /client/* sign-in, favourites, browse history, praise, followed brands, feedback,
// demands and behaviour records, answered from Members' in-memory state and the Catalog.
package com.rallarix.mymall.stub.server;

import com.rallarix.mymall.stub.server.ShopServer.Call;
import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.rallarix.mymall.stub.server.ShopServer.ok;
import static com.rallarix.mymall.stub.server.ShopServer.reply;

final class MemberApi {
	private static final String[] RECORD_FIELDS = { "platform", "productId", "productName", "productUrl", "price", "orgPrice",
			"imageUrl", "duplicate", "discount", "productType" };

	private final Members members;
	private final Catalog catalog;

	MemberApi(Members members, Catalog catalog) {
		this.members = members;
		this.catalog = catalog;
	}

	private Members.Account member(Call call) {
		return members.member(call.token(), true);
	}

	private static String clear(Call call, String name) {
		return ClientCipher.decrypt(call.param(name));
	}

	private static Map<String, Object> withId(String id) {
		Map<String, Object> answer = reply(0, "成功");
		answer.put("id", id);
		return answer;
	}

	void register(Map<String, Route> routes) {
		// ----- sign-in -----
		routes.put("/client/getvalidcode", call -> ok(members.validCode(clear(call, "phone"), call.param("type"), call.param("isCombinedLogin"))));
		routes.put("/client/register", call -> {
			members.register(clear(call, "phone"), clear(call, "password"), call.param("validCode"));
			return reply(0, "注册成功");
		});
		routes.put("/client/login", call -> {
			switch (call.param("isCombinedLogin")) {
			case "1":
				return ok(members.openIdLogin(call.param("combinedLoginPlatform"), call.param("combinedLoginName")));
			case "2":
				return ok(members.bindOpenId(call.param("combinedLoginPlatform"), call.param("combinedLoginName"), clear(call, "phone"),
						call.param("validCode")));
			default:
				return ok(members.login(clear(call, "phone"), clear(call, "password")));
			}
		});
		routes.put("/client/resetpwd", call -> {
			members.resetPassword(clear(call, "phone"), clear(call, "password"), call.param("validCode"));
			return reply(0, "密码已重置");
		});
		routes.put("/client/changepwd", call -> {
			members.changePassword(member(call), clear(call, "orgpassword"), clear(call, "password"));
			return reply(0, "密码已修改");
		});
		routes.put("/client/getRole", call -> ok(member(call).role));
		routes.put("/client/setRole", call -> {
			member(call).role = call.number("roleId", 0);
			return reply(0, "成功");
		});
		routes.put("/client/binding", call -> {
			members.bindDevice(call.param("imei"), call.param("channel"), call.param("phone"));
			return reply(0, "绑定成功");
		});
		routes.put("/client/logout", call -> {
			members.logout(call.token());
			return reply(0, "已退出");
		});
		routes.put("/client/headupload", call -> {
			Members.Account account = member(call);
			if (call.upload == null || call.upload.length == 0) {
				return reply(1, "请选择头像图片");
			}
			String name = account.id + "-" + members.newId();
			synchronized (members) {
				members.heads.put(name, call.upload);
			}
			account.head = "http://content.shop.example/head/" + name + ".jpg";
			return ok(account.head);
		});

		// ----- product favourites and history -----
		routes.put("/user/modfavorite", call -> records(call, member(call).favourites, false));
		routes.put("/user/addhistory", call -> records(call, member(call).histories, true));
		routes.put("/user/favoritelist", call -> recordList(call, member(call).favourites));
		routes.put("/user/histories", call -> recordList(call, member(call).histories));
		routes.put("/favoritestatus/product", call -> status(members.favouriteId(members.member(call.token(), false), call.param("productId"))));
		routes.put("/favoritestatus/inspiration", call -> {
			Members.Account account = members.member(call.token(), false);
			String id = account == null ? null : account.packageFavs.get(call.param("packageId"));
			return status(id == null ? "" : id);
		});

		// ----- inspiration favourites and looks -----
		routes.put("/inspirationfavorite/favorite", call -> marks(call, true));
		routes.put("/inspirationhistory/addhistory", call -> marks(call, false));
		routes.put("/inspirationfavorite/findPackagefavorite", call -> packageList(call, member(call).packageFavs));
		routes.put("/inspirationhistory/findPackageHistory", call -> packageList(call, member(call).packageLooks));
		routes.put("/inspirationfavorite/findProductfavorite", call -> productList(call, member(call).productFavs));
		routes.put("/inspirationhistory/findProductHistory", call -> productList(call, member(call).productLooks));

		// ----- praise, brands, feedback, demands, records -----
		routes.put("/product/querypraise", call -> praise(call));
		routes.put("/product/addpraise", call -> {
			members.vote(member(call), call.param("platform"), call.param("productId"), call.param("operation"));
			return praise(call);
		});
		routes.put("/brand/userlist", call -> {
			List<Object> shown = new ArrayList<Object>();
			Members.Account account = member(call);
			synchronized (members) {
				for (Map.Entry<String, String[]> e : account.brands.entrySet()) {
					shown.add(catalog.followedBrand(e.getKey(), e.getValue()[0]));
				}
			}
			return ok(shown);
		});
		routes.put("/brand/useradd", call -> {
			Members.Account account = member(call);
			if (call.param("operation").equals("del")) {
				synchronized (members) {
					account.brands.remove(call.param("id"));
				}
				return reply(0, "已取消关注");
			}
			if (catalog.find("brands", "brandId", call.param("brandId")) == null) {
				return reply(1, "品牌不存在");
			}
			return withId(members.follow(account, call.param("brandId"), call.param("typeId")));
		});
		routes.put("/user/feedback", call -> {
			if (call.param("content").trim().isEmpty()) {
				return reply(1, "请填写反馈内容");
			}
			Members.Account account = members.member(call.token(), false);
			members.store(members.feedback, entry(call, account, "content", "contact"));
			return reply(0, "感谢您的反馈");
		});
		routes.put("/inspirationdemand/insert", call -> {
			members.store(members.demands, entry(call, member(call), "demandName"));
			return reply(0, "已提交");
		});
		// page views, visitors, submitted data and news channels: kept as posted (user actions: NewsApi)
		Route record = call -> {
			Members.Account account = members.member(call.token(), false);
			Map<String, Object> entry = new LinkedHashMap<String, Object>(call.params);
			entry.put("path", call.path);
			entry.put("account", account == null ? "" : account.id);
			members.store(members.records, entry);
			return reply(0, "成功");
		};
		routes.put("/behavior/pageView", record);
		routes.put("/behavior/uniquevisitor", record);
		routes.put("/data/submission", record);
		routes.put("/user/channels", record);
	}

	private static Map<String, Object> entry(Call call, Members.Account account, String... names) {
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		for (String name : names) {
			entry.put(name, call.param(name));
		}
		entry.put("account", account == null ? "" : account.id);
		return entry;
	}

	private Map<String, Object> records(Call call, List<Map<String, Object>> list, boolean moveUp) {
		switch (call.param("operation")) {
		case "del":
			members.removeRecords(list, call.param("id"));
			return withId("");
		case "clear":
			synchronized (members) {
				list.clear();
			}
			return withId("");
		default:
			Map<String, Object> record = new LinkedHashMap<String, Object>();
			for (String field : RECORD_FIELDS) {
				record.put(field, call.param(field));
			}
			return withId(members.addRecord(list, record, moveUp));
		}
	}

	private Map<String, Object> recordList(Call call, List<Map<String, Object>> list) {
		List<Map<String, Object>> all;
		synchronized (members) {
			all = new ArrayList<Map<String, Object>>(list);
		}
		Map<String, Object> answer = ok(Catalog.page(all, call));
		answer.put("total", all.size());
		return answer;
	}

	private static Map<String, Object> status(String id) {
		Map<String, Object> answer = reply(0, "成功");
		answer.put("result", !id.isEmpty());
		answer.put("id", id);
		return answer;
	}

	/** Favourite or look marks on packages (favorteType 2) or package products ("packageId-productId"). */
	private Map<String, Object> marks(Call call, boolean favourite) {
		Members.Account account = member(call);
		boolean packages = !call.param("favorteType").equals("1");
		Map<String, String> marks;
		if (favourite) {
			marks = packages ? account.packageFavs : account.productFavs;
		} else {
			marks = packages ? account.packageLooks : account.productLooks;
		}
		String keys = packages ? call.param("packageId") : call.param("productId");
		if (!packages && !keys.contains("-") && !keys.isEmpty()) {
			keys = call.param("packageId") + "-" + keys;
		}
		String id = "";
		switch (call.param("operation")) {
		case "del":
			members.unmark(marks, keys);
			break;
		case "clear":
			synchronized (members) {
				marks.clear();
			}
			break;
		default:
			if (packages ? catalog.find("packages", "packageId", keys) == null : catalog.packageEntry(keys) == null) {
				return reply(1, "内容不存在");
			}
			id = members.mark(marks, keys);
		}
		Map<String, Object> answer = withId(id);
		String last = keys.substring(keys.lastIndexOf(',') + 1);
		Map<String, Object> k = catalog.find("packages", "packageId", last);
		answer.put("result", Integer.toString(packages ? (k == null ? 0 : catalog.favNum(k)) : members.markCount(last, false)));
		return answer;
	}

	private Map<String, Object> packageList(Call call, Map<String, String> marks) {
		Members.Account account = member(call);
		List<Object> all = new ArrayList<Object>();
		for (String id : members.newestFirst(marks)) {
			Map<String, Object> k = catalog.find("packages", "packageId", id);
			if (k != null) {
				all.add(catalog.packageItem(k, account));
			}
		}
		return Catalog.rows(all, call);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> productList(Call call, Map<String, String> marks) {
		Members.Account account = member(call);
		List<Object> all = new ArrayList<Object>();
		for (String key : members.newestFirst(marks)) {
			Object[] found = catalog.packageEntry(key);
			if (found != null) {
				all.add(catalog.packageProduct((Map<String, Object>) found[0], (Map<String, Object>) found[1], account));
			}
		}
		return Catalog.rows(all, call);
	}

	private Map<String, Object> praise(Call call) {
		Map<String, Object> answer = reply(0, "成功");
		answer.put("praise", members.votes(call.param("platform"), call.param("productId"), "0"));
		answer.put("unpraise", members.votes(call.param("platform"), call.param("productId"), "1"));
		return answer;
	}
}
