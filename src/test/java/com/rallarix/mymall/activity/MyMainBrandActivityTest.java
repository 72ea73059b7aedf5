/*
 * Checks the main brand screen for a member who follows two brands. The "fristBrand" preference is
 * set to false first, so the screen opens as on a later start. The test waits for rows, then
 * clicks the first row whose source is neither taobao nor tmall, and expects a web page for its
 * pid. Next it clicks the first taobao or tmall row, which goes to the trade service with the item
 * number and type and also starts the suspension service. Finally the float button must open
 * MyBrandActivity. The @After signs the shared session out again, since no rule does it here.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.sdk.android.trade.UnpaidItemService;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.service.SuspensionService;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMainBrandActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerFixture.server();
	}

	@After
	public void signOut() {
		Member.signOut();
	}

	@Test
	public void onALaterStartAProductRowOpensItsPageATaobaoRowTheItemPageAndTheFloatButtonMyBrands() throws Exception {
		// a member of the test's own who follows two brands
		Member.signIn("13900000518", "pw");
		for (String brand : new String[] { "b1", "b2" }) {
			new ApiClient().post("/brand/useradd", 0, "brandId", brand, "typeId", "", "operation", "add", "userToken",
					UserSession.getInstance().token);
		}
		// commit() writes the preference synchronously, before the activity reads it in setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("fristBrand", false).commit();
		MyMainBrandActivity activity = Robolectric.buildActivity(MyMainBrandActivity.class).setup().get();
		BackgroundWork.until(() -> activity.productList.size() > 2);
		int row = 0;
		// matches() compares the whole source, so only "taobao" or "tmall" exactly is skipped.
		while (String.valueOf(activity.productList.get(row).get("source")).matches("taobao|tmall")) {
			row++;
		}
		Map<String, Object> product = activity.productList.get(row);
		// ListView positions count header views, so with one header, row 2 is clicked as position
		// 3.
		activity.listView.performItemClick(null, row + activity.listView.getHeaderViewsCount(), row);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(product.get("pid"), page.getStringExtra("productId"));

		// a Taobao or Tmall row opens the Taobao item page with the item's number, and the float price button
		int taobao = 0;
		while (!String.valueOf(activity.productList.get(taobao).get("source")).matches("taobao|tmall")) {
			taobao++;
		}
		String source = String.valueOf(activity.productList.get(taobao).get("source"));
		activity.listView.performItemClick(null, taobao + activity.listView.getHeaderViewsCount(), taobao);
		// oid is the source followed by the item number, e.g. source "tmall" with oid "tmall123"
		// must leave lastItemId as "123".
		assertEquals(String.valueOf(activity.productList.get(taobao).get("oid")), source + UnpaidItemService.lastItemId);
		// The trade type is 2 for tmall and 1 for taobao.
		assertEquals(source.equals("tmall") ? 2 : 1, UnpaidItemService.lastType);
		assertEquals(SuspensionService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		activity.floatButton.performClick();
		assertEquals(MyBrandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
