/*
 * Checks AppUtils against the SharedPreferences it writes. One page stores a background flag and a
 * session start, and the next page reads them back under other method names. Product openings are
 * appended to the WebRedirects store.
 */
package com.rallarix.mymall.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void backgroundFlagCarriesTheSessionStartAcrossPages() {
		// a page's stop with the app gone to the background: the session is recorded and flagged
		String start = AppUtils.getCurrentTime();
		// Start times are local date-times such as 2024-01-01 10:00:00.
		assertTrue(start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertFalse(AppUtils.wasInBackground(context));
		AppUtils.setBackgroundState(context, true, start);

		// the next page's start sees the flag under its own name and clears it with a new start
		assertTrue(AppUtils.hasPendingSync(context));
		assertEquals(start, AppUtils.getLastToken(context));
		// Clearing the flag with a new start also replaces the stored start time.
		AppUtils.savePending(context, false, "2030-01-01 00:00:00");
		assertFalse(AppUtils.isInBackground(context));
		assertEquals("2030-01-01 00:00:00", AppUtils.getSessionStartTime(context));
	}

	@Test
	public void productOpenIsRecordedOncePerEntryTimeWithDeviceAndToken() {
		AppUtils.recordProductView(context, "imei-1", "1001", "tmall", "2024-01-01 10:00:00", "tok");
		AppUtils.recordProductView(context, "imei-1", "1002", "tmall", "2024-01-01 10:00:00", "tok");
		// Of these three calls only the first is stored: the second repeats the first one's entry
		// time, and the third has no product id.
		AppUtils.recordProductView(context, "imei-1", "", "tmall", "2024-01-01 10:00:01", "tok");
		UserSession.getInstance().token = "tok-9";
		// recordItemView is given no device id or token. It reads the token from UserSession and
		// the device id from HistoryStore, and its record becomes entry 2.
		AppUtils.recordItemView(context, "1003", "6");

		SharedPreferences redirects = context.getSharedPreferences("WebRedirects", 0);
		// Entries are keyed by a 1-based index suffix, and Status_size holds the count.
		assertEquals(2, redirects.getInt("Status_size", 0));
		assertEquals("1001", redirects.getString("productId_1", ""));
		assertEquals("tmall", redirects.getString("platForm_1", ""));
		assertEquals("1003", redirects.getString("productId_2", ""));
		assertEquals("6", redirects.getString("platForm_2", ""));
		assertEquals("tok-9", redirects.getString("userToken_2", ""));
		assertEquals(HistoryStore.getDeviceId2(context), redirects.getString("imei_2", ""));
	}
}
