/*
 * Starts SuspensionService the way the product screens do, for a Tmall item taken from the
 * server's data. It then clicks the price button on the floating view the service adds to the
 * window manager. Finally it builds the ProductPriceActivity from the intent that click started
 * and waits until its seller list is filled from the server.
 */
package com.rallarix.mymall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.ProductPriceActivity;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating window over a Taobao item page: its price button opens the price history with the item's other sellers. */
@RunWith(RobolectricTestRunner.class)
public class SuspensionServiceTest {

	/**
	 * Reads the server's data file and returns the first product whose platform is tmall. The loop
	 * has no bound, so if there is no such product, getJSONObject throws JSONException once i
	 * passes the end of the array.
	 */
	private static JSONObject tmallProduct() throws Exception {
		JSONArray products = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-data.json")),
				StandardCharsets.UTF_8)).getJSONArray("products");
		for (int i = 0;; i++) {
			if (products.getJSONObject(i).getString("platform").equals("tmall")) {
				return products.getJSONObject(i);
			}
		}
	}

	@Test
	public void thePriceButtonOpensThePriceHistoryWithTheOtherSellers() throws Exception {
		ShopServerFixture.server();
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, ProductPriceActivity.class);
		// ActivityManager now reports a single running task with ProductPriceActivity on top, as
		// if a product screen were in front.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// as the product screens start it for a Tmall item
		JSONObject product = tmallProduct();
		Intent intent = new Intent(app, SuspensionService.class).putExtra("url", "").putExtra("platform", "tmall")
				.putExtra("productId", product.getString("productId")).putExtra("productName", product.getString("productName"))
				.putExtra("price", product.getString("price")).putExtra("orgPrice", product.getString("orgPrice"))
				.putExtra("imageUrl", "").putExtra("bigImageUrl", "").putExtra("discount", "");
		// The service is only created here; onStartCommand is called by hand below so that its
		// return value can be checked.
		SuspensionService service = Robolectric.buildService(SuspensionService.class, intent).create().get();
		// once the process is gone, the system does not start it again without its product
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
		// Runs what the service posted to the main thread before the window manager is inspected.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// The floating view is the first view added to the window manager in this test.
		View floating = windows.getViews().get(0);
		floating.findViewById(R.id.iv_discountIcon).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductPriceActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(product.getString("productId"), opened.getStringExtra("productId"));

		Activity prices = Robolectric.buildActivity(ProductPriceActivity.class, opened).setup().get();
		ListView sellers = prices.findViewById(R.id.listview_categects);
		// Polls for up to 30 seconds, idling the main looper every 20 ms, until the seller list
		// has an adapter.
		for (int i = 0; i < 1500 && sellers.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// the same phone on JD and Gome
		assertEquals(2, sellers.getAdapter().getCount());
	}
}
