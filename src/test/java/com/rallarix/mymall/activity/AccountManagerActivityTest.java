/*
 * Checks that the change-gesture button of AccountManagerActivity starts RestHandActivity with a
 * changeType extra of 1.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 账户管理, opened after the gesture lock lets the user through. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

	@Test
	public void changingTheGestureAsksForThePasswordFirst() {
		// The activity is started directly with an explicit intent, without going through the
		// gesture lock.
		AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class)).setup().get();
		manager.changeGesture.performClick();
		Intent reset = shadowOf(manager).getNextStartedActivity();
		assertEquals(RestHandActivity.class.getName(), reset.getComponent().getClassName());
		// getIntExtra defaults to 0, so an absent extra would fail this check.
		assertEquals(1, reset.getIntExtra("changeType", 0));
	}
}
