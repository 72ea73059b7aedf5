package com.rallarix.mymall.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccessCheckerTest {
	private static void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// a call within the gap of the last one let through is refused; each guard keeps its own clock
	@Test
	public void aSecondCallWithinTheGapIsRefused() {
		wait(5000);
		assertFalse(AccessChecker.isBlocked());
		assertFalse(AccessChecker.isFastClick());
		wait(300);
		assertTrue(AccessChecker.isBlocked());
		assertTrue(AccessChecker.isFastClick());
		wait(300);
		// 600 ms after the last switch that went through: the tab switch passes, a tap not yet
		assertFalse(AccessChecker.isBlocked());
		assertTrue(AccessChecker.isFastClick());
		wait(500);
		assertFalse(AccessChecker.isFastClick());
		assertFalse(AccessChecker.isTooFrequent(100));
		assertTrue(AccessChecker.isTooFrequent(100));
	}
}
