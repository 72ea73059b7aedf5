package com.rallarix.mymall.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.stub.server.ShopServer;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdataServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private int stored(String store) {
		return context.getSharedPreferences(store, 0).getInt("Status_size", 0);
	}

	// runs the service's loads and uploads until both stores are empty, for at most rounds * 20 ms
	private void runUntilEmpty(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds && stored("BrowseHistory") + stored("OrderStatus") > 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void record(String when) {
		HistoryStore.saveBrowseRecord(context, "imei-1", "atc-1", "c-1", "1", when, when, "tok");
		HistoryStore.saveOrderStatus(context, "imei-1", "", "p-1", "tmall", "9.9", "", when, "tok");
	}

	// the stored page views and order states go to the server, and a store is emptied only once the
	// server took it; a minute later the next records go the same way
	@Test
	public void recordsLeaveTheStoreOnlyOnceTheServerTookThem() throws Exception {
		ShopServer server = ShopServerFixture.server();
		record("2024-01-01 10:00:00");

		server.stop();
		try {
			Robolectric.buildService(UpdataService.class).create();
			runUntilEmpty(50);
			assertEquals(1, stored("BrowseHistory"));
			assertEquals(1, stored("OrderStatus"));
		} finally {
			server.bind();
		}

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		runUntilEmpty(1500);
		assertEquals(0, stored("BrowseHistory"));
		assertEquals(0, stored("OrderStatus"));

		record("2024-01-02 10:00:00");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		runUntilEmpty(1500);
		assertEquals(0, stored("BrowseHistory"));
		assertEquals(0, stored("OrderStatus"));
	}
}
