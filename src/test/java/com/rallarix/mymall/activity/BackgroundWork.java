package com.rallarix.mymall.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the screens' worker threads answer and runs what they post to the main thread. */
final class BackgroundWork {
	private BackgroundWork() {
	}

	static void until(BooleanSupplier done) {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("the screen did not get there within 30 s", done.getAsBoolean());
	}
}
