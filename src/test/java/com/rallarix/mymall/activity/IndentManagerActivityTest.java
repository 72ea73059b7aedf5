/*
 * Records three orders through HistoryStore, one of them with an empty item id, then opens the
 * order manager. It checks that only the two orders with items are listed, that the empty message
 * is hidden, and that the first row's title joins the item and its price.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.analytics.HistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 订单管理, opened after the gesture lock: the orders the Taobao item pages recorded. */
@RunWith(RobolectricTestRunner.class)
public class IndentManagerActivityTest {

	@Test
	public void theRecordedOrdersAreListedWithTheirShop() {
		Context app = RuntimeEnvironment.getApplication();
		HistoryStore.saveOrderStatus(app, "imei", "", "t1", "tmall", "3899.00", "1", "2026-01-02 10:00:00", "");
		HistoryStore.saveOrderStatus(app, "imei", "", "t2", "taobao", "279.00", "1", "2026-01-03 10:00:00", "");
		// an order without its item is not kept
		HistoryStore.saveOrderStatus(app, "imei", "", "", "taobao", "1.00", "1", "2026-01-04 10:00:00", "");
		IndentManagerActivity orders = Robolectric.buildActivity(IndentManagerActivity.class,
				new Intent(app, IndentManagerActivity.class)).setup().get();
		// The orders load in the background, so the test waits for exactly two; the third record,
		// which has no item, never appears.
		BackgroundWork.until(() -> orders.orders.size() == 2);
		assertEquals(View.GONE, orders.emptyText.getVisibility());
		// Row 0 is the t1 order, and its title holds the item id, two spaces, then the price after
		// the yuan sign.
		assertTrue(orders.orders.get(0).get("title").toString().contains("t1  ￥3899.00"));
	}
}
