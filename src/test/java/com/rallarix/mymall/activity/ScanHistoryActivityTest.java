/*
 * Fills a new account's browse history and then checks ScanHistoryActivity's tabs. Products are
 * posted to /user/addhistory with the session token, and news is written to the
 * "history_infomation" preferences. The test then opens rows, switches to choose mode and deletes
 * a row. After each test the session statics are cleared, so the next test does not reuse this
 * one's account.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.fragmeng.ScanHistoryListFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browse history the user centre opens: viewed products (kept by the server) and read news (kept on the phone). */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

	@After
	public void reset() throws ReflectiveOperationException {
		// Without this, UserSession would keep the account and the application context of the test
		// that just ran.
		SignedIn.signOut();
	}

	// a product page's visit, as SessionInitTask posts it
	private static void view(String productId, String name) {
		// Sends the session token, so this can only run after SignedIn.newAccount has signed
		// someone in.
		new ApiClient().request("/user/addhistory", 0, "platform", "jd", "productId", productId, "productName", name,
				"productUrl", "http://item.shop.example/" + productId, "price", "59.00", "orgPrice", "99.00", "imageUrl", "",
				"operation", "add", "duplicate", "0", "discount", "0.6", "productType", "fullsite", "userToken",
				UserSession.getInstance().getToken());
	}

	private static ListView list(ScanHistoryActivity activity, int tab) {
		// Tab 0 holds the viewed products and tab 2 holds the read news; each fragment's view must
		// already exist.
		return (ListView) ((ScanHistoryListFragment) activity.fragments.get(tab)).getView().findViewById(R.id.list);
	}

	@Test
	public void viewedProductsAndReadNewsAreListedARowOpensItsPageAndItsMarkDeletesIt() throws Exception {
		// the account's sign-in also starts the stand-in server
		SignedIn.newAccount();
		view("jd9101", "保温杯");
		view("jd9102", "电水壶");
		// three articles read, the second's record since removed
		SharedPreferences.Editor news = RuntimeEnvironment.getApplication().getSharedPreferences("history_infomation",
				Context.MODE_PRIVATE).edit().putInt("size", 3);
		// size is 3 but only slots 1 and 3 are filled, so the news tab is expected to list two
		// rows and skip the empty slot.
		news.putString("newsId1", "31").putString("title1", "手机降价季").putString("newsId3", "32").putString("title3", "电饭煲怎么挑").commit();

		ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ScanHistoryActivity.class)).setup().get();
		// Products load from the server in the background, so the test waits for them; the news
		// count at the next line is checked without a wait.
		BackgroundWork.until(() -> list(activity, 0).getAdapter().getCount() == 2);
		assertEquals(2, list(activity, 2).getAdapter().getCount());
		// News row 0 opens id "32", from slot 3, so the newest read article comes first.
		list(activity, 2).performItemClick(null, 0, 0);
		assertEquals("32", shadowOf(activity).getNextStartedActivity().getStringExtra("informationId"));
		// Products are also newest first: row 1 is 保温杯, which was viewed before 电水壶.
		list(activity, 0).performItemClick(null, 1, 1);
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherWebviewActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("保温杯", product.getStringExtra("productName"));

		// Select-all switches the list to choose mode, where tapping a row opens nothing, as the
		// null at the next check shows.
		activity.findViewById(R.id.choise_all_image_btn).performClick();
		list(activity, 0).performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		View row = list(activity, 0).getAdapter().getView(0, null, list(activity, 0));
		// The choose mark on row 0, 电水壶, deletes it; only 保温杯 remains once the list reloads.
		row.findViewById(R.id.iv_choose).performClick();
		BackgroundWork.until(() -> list(activity, 0).getAdapter().getCount() == 1);
		assertEquals("保温杯", ((Map<?, ?>) list(activity, 0).getAdapter().getItem(0)).get("title"));
	}
}
