/*
 * Drives WonderfulPlanActivity through its handler messages with hand-filled fields. It checks
 * that cached package JSON becomes list rows, and that parsed banners reach the pager lists only
 * once message 203 is handled. Against the stub shop server, it also checks that tapping a web ad
 * opens a WebAccessActivity whose loaded URL carries that ad's activity id. The first two tests
 * build the activity without setup(), so no lifecycle fetch runs. The third runs setup() and waits
 * on background work.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WonderfulPlanActivityTest {

	/**
	 * The tests only need the what code, so every other field of the message is left at its
	 * default.
	 */
	private static Message message(int what) {
		Message msg = new Message();
		msg.what = what;
		return msg;
	}

	@Test
	public void cachedHotPackagesAreShownInThePackageList() {
		WonderfulPlanActivity activity = Robolectric.buildActivity(WonderfulPlanActivity.class).get();
		// Without setup() onCreate never runs, so the list view that the handler fills has to be
		// supplied here.
		activity.packageListForScrollView = new ListViewForScrollView(activity, null);
		activity.hotPackageData[0] = "[{\"packageId\":\"7\",\"packageTitle\":\"茶具\",\"packageImage\":\"http://img.shop.example/7.png\","
				+ "\"packageType\":\"2\",\"favNum\":\"3\"}]";

		// 301 turns hotPackageData[0] into packageInfos; the assertions expect packageId "7" as
		// the title and packageType "2" as the description.
		activity.handler.handleMessage(message(301));

		assertEquals(1, activity.packageListForScrollView.getAdapter().getCount());
		assertEquals("7", activity.packageInfos.get(0).getTitle());
		assertEquals("2", activity.packageInfos.get(0).getDescription());
	}

	@Test
	public void fetchedBannersReachThePagerListsOnlyWith203() throws Exception {
		WonderfulPlanActivity activity = Robolectric.buildActivity(WonderfulPlanActivity.class).get();
		// what FetchAdRunnable hands over from the worker thread
		activity.loadBanners("[{\"albumImageUrl\":\"http://img.shop.example/ad1.png\",\"activityId\":\"9\","
				+ "\"albumName\":\"春季\",\"activityType\":\"1\"}]");
		// Right after loadBanners the parsed banners are held back; tempMaps stays empty until the
		// handler sees 203.
		assertTrue(activity.tempMaps.isEmpty());

		activity.handler.handleMessage(message(203));

		assertEquals("http://img.shop.example/ad1.png", activity.imgData.get(0));
		assertEquals("9", activity.tempMaps.get(0).get("activityId"));
	}

	@Test
	public void aWebAdOpensThePageOfItsActivity() throws IOException {
		ShopServerFixture.server();
		WonderfulPlanActivity plan = Robolectric.buildActivity(WonderfulPlanActivity.class).setup().get();
		// Waits until the background fetch has put more than one ad view into the pager.
		BackgroundWork.until(() -> plan.adPager.getChildCount() > 1);
		Intent page = null;
		// Taps ads in order and drops any started screen other than WebAccessActivity, so the loop
		// ends at the first web ad; it relies on there being one.
		for (int i = 0; page == null; i++) {
			plan.adPager.getChildAt(i).performClick();
			page = shadowOf(plan).getNextStartedActivity();
			page = page != null && page.getComponent().getClassName().equals(WebAccessActivity.class.getName()) ? page : null;
		}

		// Robolectric does not start the recorded intent itself, so it is replayed into a new
		// WebAccessActivity.
		WebAccessActivity web = Robolectric.buildActivity(WebAccessActivity.class, page).setup().get();
		BackgroundWork.until(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
		// The URL must be http and end with activityId= plus the tapped ad's extra, for example
		// "...activityId=9".
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().matches("http://.*activityId=" + page.getStringExtra("activityId")));
	}
}
