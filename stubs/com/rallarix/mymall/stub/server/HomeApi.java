// Stand-in shop server: the paths of the app's new home (HomePage and its tabs): the announcement,
// the daily sign-in with its points (and the earlier sign-ins the data gives), and the points mall page.
package com.rallarix.mymall.stub.server;

import static com.rallarix.mymall.stub.server.ShopServer.ok;

import com.rallarix.mymall.stub.server.ShopServer.Route;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class HomeApi {
	/** What one day's sign-in earns. */
	static final int SIGN_POINTS = 10;

	private final Members members;
	private final Catalog catalog;
	// account id to the days it signed in
	private final Map<String, TreeSet<LocalDate>> signs = new LinkedHashMap<String, TreeSet<LocalDate>>();

	HomeApi(Members members, Catalog catalog) {
		this.members = members;
		this.catalog = catalog;
	}

	void register(Map<String, Route> routes) {
		routes.put("/config/notice", call -> ok(Catalog.s(catalog.data, "notice")));
		// op "sign" signs today in (once a day); any other op only reads the state
		routes.put("/user/sign", call -> {
			Members.Account account = members.member(call.token(), true);
			synchronized (signs) {
				TreeSet<LocalDate> days = signs.computeIfAbsent(account.id, id -> signedBefore(account.phone));
				if (call.param("op").equals("sign")) {
					days.add(LocalDate.now());
				}
				return ok(state(days));
			}
		});
		routes.put("/credit/mall", call -> {
			members.member(call.token(), true);
			return ok("http://service.shop.example/credit/index?userToken=" + call.token());
		});
		routes.put("/credit/index", call -> {
			Members.Account account = call.token().isEmpty() ? null : members.member(call.token(), false);
			int points;
			synchronized (signs) {
				points = account == null ? 0 : SIGN_POINTS * signs.getOrDefault(account.id, new TreeSet<LocalDate>()).size();
			}
			StringBuilder body = new StringBuilder("<p>").append(account == null ? "登录后查看积分" : "我的积分：" + points).append("</p><ul>");
			for (Map<String, Object> goods : catalog.list("creditGoods")) {
				body.append("<li>").append(Catalog.esc(Catalog.s(goods, "name"))).append("：")
						.append(Catalog.s(goods, "points")).append("积分</li>");
			}
			return Catalog.html("积分商城", body.append("</ul>").toString());
		});
	}

	/** The days the data's "signs" give a phone's user as signed in before (age: days before today). */
	private TreeSet<LocalDate> signedBefore(String phone) {
		TreeSet<LocalDate> days = new TreeSet<LocalDate>();
		for (Map<String, Object> sign : catalog.list("signs")) {
			if (Catalog.s(sign, "phone").equals(phone)) {
				days.add(LocalDate.now().minusDays(((Number) sign.get("age")).intValue()));
			}
		}
		return days;
	}

	/** signed (today), points, days (signed in a row up to today or yesterday) and record (the days). */
	static Map<String, Object> state(TreeSet<LocalDate> days) {
		LocalDate today = LocalDate.now();
		int inRow = 0;
		LocalDate day = days.contains(today) ? today : today.minusDays(1);
		while (days.contains(day)) {
			inRow++;
			day = day.minusDays(1);
		}
		List<Object> record = new ArrayList<Object>();
		for (LocalDate d : days) {
			record.add(d.toString());
		}
		Map<String, Object> state = new LinkedHashMap<String, Object>();
		state.put("signed", days.contains(today));
		state.put("points", SIGN_POINTS * days.size());
		state.put("days", inRow);
		state.put("record", record);
		return state;
	}
}
