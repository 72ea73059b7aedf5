/*
 * Drives real activity lifecycles through Robolectric and checks that the ActivityTracker
 * singleton holds the activity resumed last.
 */
package com.rallarix.mymall.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The floating windows show their share panel over the activity the application saw resumed last. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
	@Test
	public void followsTheResumedActivityAndForgetsItWhenItIsDestroyed() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(first, ActivityTracker.getInstance().getCurrentActivity());

		ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
		assertSame(second.get(), ActivityTracker.getInstance().getCurrentActivity());

		// The first activity is still alive, yet once the current one is destroyed the tracker
		// returns null rather than falling back to the first.
		second.pause().stop().destroy();
		assertNull(ActivityTracker.getInstance().getCurrentActivity());
	}
}
