package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.rallarix.mymall.common.ListViewForScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WonderfulPlanActivityTest {

	private static Message message(int what) {
		Message msg = new Message();
		msg.what = what;
		return msg;
	}

	@Test
	public void cachedHotPackagesAreShownInThePackageList() {
		WonderfulPlanActivity activity = Robolectric.buildActivity(WonderfulPlanActivity.class).get();
		activity.packageListForScrollView = new ListViewForScrollView(activity, null);
		activity.hotPackageData[0] = "[{\"packageId\":\"7\",\"packageTitle\":\"茶具\",\"packageImage\":\"http://img.shop.example/7.png\","
				+ "\"packageType\":\"2\",\"favNum\":\"3\"}]";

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
		assertTrue(activity.tempMaps.isEmpty());

		activity.handler.handleMessage(message(203));

		assertEquals("http://img.shop.example/ad1.png", activity.imgData.get(0));
		assertEquals("9", activity.tempMaps.get(0).get("activityId"));
	}
}
