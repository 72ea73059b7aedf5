package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The price trend: one chart point per price change, and the average and lowest price sent with 500. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoActivityTest {

	private static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void priceHistoryBecomesStepsBackFromTodayWithAverageAndLowest() {
		ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class).get();
		activity.valueList = new ArrayList<Double>();
		activity.dataList = new ArrayList<Double>();
		final List<Message> sent = new ArrayList<Message>();
		activity.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(Message.obtain(msg));
			}
		};

		// oldest first, as /search/price answers; today's price is 100
		ProductInfoActivity.buildPriceHistory(activity, "[{\"price\":\"80\",\"data\":\"" + daysAgo(30) + "\"},"
				+ "{\"price\":\"120\",\"data\":\"" + daysAgo(10) + "\"}]", "100", "6.0");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[0.0, 60.0, 79.0, 80.0, 89.0, 90.0]", activity.valueList.toString());
		assertEquals("[80.0, 80.0, 80.0, 120.0, 120.0, 100.0]", activity.dataList.toString());
		assertEquals(1, sent.size());
		assertEquals(500, sent.get(0).what);
		assertEquals(96, sent.get(0).arg1);
		assertEquals(80, sent.get(0).arg2);
		assertEquals("6.0", sent.get(0).obj);
	}
}
