/*
 * Opens the low-price results for a keyword, checks that every listed product name contains it,
 * then taps one row of each platform. A "jd" row starts the web share screen with the platform as
 * its type. A Taobao row instead goes to the Alibaba trade SDK's UnpaidItemService, whose static
 * fields the test reads afterwards. The screen is created first and only later taken through the
 * rest of its lifecycle, so a scroll event can reach it before any page has loaded.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;

import com.alibaba.sdk.android.trade.UnpaidItemService;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaicaijiaResultActivityTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@Test
	public void theLowestPricesOfTheKeywordAreListedAndARowOpensTheProductPageOrTheTaobaoItemPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaicaijiaResultActivity.class).putExtra("searchW", "小米");
		// Only create() runs here, so the scroll listener is exercised while the results are still
		// empty.
		ActivityController<BaicaijiaResultActivity> screen = Robolectric.buildActivity(BaicaijiaResultActivity.class, intent).create();
		BaicaijiaResultActivity activity = screen.get();
		// a touch before the first page has come asks nothing
		activity.onScrollStateChanged(activity.resultList, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// postCreate receives a null saved state, as it would on a fresh start.
		screen.start().postCreate(null).resume().visible();
		BackgroundWork.until(() -> !activity.results.isEmpty());
		for (Map<String, String> result : activity.results) {
			assertTrue(result.get("productName").contains("小米"));
		}

		// Keeps the last index whose platform is "jd"; the value stays -1 only if no row has that
		// platform.
		int jd = -1;
		for (int i = 0; i < activity.results.size(); i++) {
			jd = "jd".equals(activity.results.get(i).get("platform")) ? i : jd;
		}
		activity.resultList.performItemClick(null, jd, jd);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("jd", page.getStringExtra("type"));

		// a Taobao row opens the Taobao item page with the item's number
		int taobao = -1;
		for (int i = 0; i < activity.results.size(); i++) {
			taobao = "taobao".equals(activity.results.get(i).get("platform")) ? i : taobao;
		}
		activity.resultList.performItemClick(null, taobao, taobao);
		// 4001 is the item number the Taobao row carries, and type 1 is the value the
		// ComparePricesItemClickListener test also expects for Taobao ids.
		assertEquals(4001, UnpaidItemService.lastItemId);
		assertEquals(1, UnpaidItemService.lastType);
	}
}
