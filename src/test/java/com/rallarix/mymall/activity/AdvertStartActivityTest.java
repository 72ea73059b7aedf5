/*
 * Tests the start-up advert screen, which closes on its own after three seconds of looper time or
 * at once when skip is tapped. startWithAd waits in real time until the activity's handler has
 * CLOSE queued. The tests then advance the paused main looper's clock.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallarix.mymall.R;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdvertStartActivityTest {
	private static AdvertStartActivity startWithAd() throws Exception {
		// The fixture server must be running before the activity asks for its ad.
		ShopServerFixture.server();
		AdvertStartActivity activity = Robolectric.buildActivity(AdvertStartActivity.class).setup().get();
		// Runs up to 1500 rounds of 20 ms, about 30 seconds. Each round sleeps so background work
		// can post, then idles to run what was posted. It stops once CLOSE is queued or the
		// activity has already finished.
		for (int i = 0; i < 1500 && !activity.handler.hasMessages(AdvertStartActivity.CLOSE) && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	// the start ad stays three seconds, then gives the home tab back
	@Test
	public void theAdClosesAfterThreeSeconds() throws Exception {
		AdvertStartActivity activity = startWithAd();
		assertFalse(activity.isFinishing());
		// At 2900 ms the screen is still open. 200 ms more, 3100 in all, passes the delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void skipClosesAtOnce() throws Exception {
		AdvertStartActivity activity = startWithAd();
		activity.findViewById(R.id.advert_skip).performClick();
		// Skip finishes the activity without any advance of the looper.
		assertTrue(activity.isFinishing());
	}
}
