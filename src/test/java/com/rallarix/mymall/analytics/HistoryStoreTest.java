/*
 * Saves records through HistoryStore and checks what its upload and load tasks later report. Those
 * tasks answer from another thread through a Handler on the main looper. The test keeps a copy of
 * every message, and await() pumps the looper until the wanted code arrives. Login records, per-id
 * list results, single cached results and share channels are covered.
 */
package com.rallarix.mymall.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> received = new ArrayList<Message>();
	/**
	 * Copies each message with Message.obtain, because the looper recycles the original after
	 * handleMessage returns.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(Message.obtain(msg));
		}
	};

	// the loaders answer from their own thread onto the main looper
	private Message await(int what) throws InterruptedException {
		// 3000 rounds of 10 ms give the 30 s limit; idle() runs queued main-looper work that would
		// otherwise never be delivered in the test.
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Returns the first match; messages left over from an earlier call must be cleared
			// first.
			for (Message m : received) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no message " + what + " within 30 s");
	}

	@Test
	public void loginRecordsSkipRepeatedOutTimesAndEmptyIdsAndUploadAsRows() throws Exception {
		// The second record repeats the first's out time and the third has an empty id, so only
		// the 4.1 and 4.3 records should upload.
		HistoryStore.saveLoginRecord(context, "imei", "4.1", "2024-01-01 10:00:00", "2024-01-01 10:05:00", "tok");
		HistoryStore.saveLoginRecord(context, "imei", "4.2", "2024-01-01 10:01:00", "2024-01-01 10:05:00", "tok");
		HistoryStore.saveLoginRecord(context, "imei", "", "2024-01-01 10:06:00", "2024-01-01 10:07:00", "tok");
		HistoryStore.saveLoginRecord(context, "imei", "4.3", "2024-01-01 10:08:00", "2024-01-01 10:09:00", "tok");

		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		HistoryStore.uploadLoginHistory(context, handler, rows);
		Message msg = await(667);
		assertEquals(2, ((List<?>) msg.obj).size());
		assertEquals("4.1", rows.get(0).get("atcId"));
		assertEquals("2024-01-01 10:08:00", rows.get(1).get("inTime"));

		HistoryStore.clearLoginHistory(context);
		// Without clearing, await would return the earlier 667 message at once.
		received.clear();
		HistoryStore.uploadLoginHistory(context, handler, rows);
		assertTrue(((List<?>) await(667).obj).isEmpty());
	}

	@Test
	public void resultPerIdIsReplacedInPlaceAndEmptyIdIsNeverAdded() throws Exception {
		// Id "7" is saved, then "8", then "7" again through saveListCache; the empty id is
		// dropped. Expected: "7" holding [3] still first, then "8" holding [2].
		HistoryStore.saveResultForId(context, "nav_list", "[1]", "7");
		HistoryStore.saveResultForId(context, "nav_list", "[2]", "8");
		HistoryStore.saveListCache(context, "nav_list", "[3]", "7");
		HistoryStore.saveResultForId(context, "nav_list", "[4]", "");

		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// 301 is the caller's own code, echoed back as the message's what.
		HistoryStore.startListTask(context, "nav_list", handler, rows, 301);
		await(301);
		assertEquals(2, rows.size());
		assertEquals("7", rows.get(0).get("id"));
		assertEquals("[3]", rows.get(0).get("result"));
		assertEquals("[2]", rows.get(1).get("result"));
	}

	@Test
	public void cachedResultComesBackInSlotZeroWithTheCallersCode() throws Exception {
		String[] slot = new String[1];
		// With nothing cached yet, slot zero is set to an empty string.
		HistoryStore.startArrayTask(context, "ins_ad", handler, slot, 300);
		await(300);
		assertEquals("", slot[0]);

		HistoryStore.saveCache(context, "ins_ad", "[{\"id\":1}]");
		received.clear();
		HistoryStore.startArrayTask(context, "ins_ad", handler, slot, 300);
		// The message carries the caller's array; readResult reads the same cache synchronously.
		assertEquals("[{\"id\":1}]", ((String[]) await(300).obj)[0]);
		assertEquals("[{\"id\":1}]", HistoryStore.readResult(context, "ins_ad"));
	}

	@Test
	public void shareChannelNeedsContentAndANewShareDate() throws Exception {
		// No content is skipped, and the third call repeats the second's share date, so only
		// content 55 remains.
		HistoryStore.saveShareChannel(context, "imei", null, "QQ", "1", "2024-01-01 10:00:00", "tok");
		HistoryStore.saveShareChannel(context, "imei", "55", "QQ", "1", "2024-01-01 10:00:00", "tok");
		HistoryStore.saveShareChannel(context, "imei", "56", "Wechat", "1", "2024-01-01 10:00:00", "tok");

		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		HistoryStore.uploadShareChannels(context, handler, rows);
		await(670);
		assertEquals(1, rows.size());
		assertEquals("55", rows.get(0).get("contentId"));
	}
}
