/*
 * Fires ClockReceiver.onReceive directly with a reminder text and time, then reads the
 * notification it posted from the shadow NotificationManager. The test checks which screen a tap
 * on that notification opens, which depends on the shared login flag.
 */
package com.rallarix.mymall.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rallarix.mymall.activity.LoginActivity;
import com.rallarix.mymall.activity.LotteryActivity;
import com.rallarix.mymall.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockReceiverTest {

	private static Notification ring(boolean loggedIn) {
		Context context = RuntimeEnvironment.getApplication();
		// UserSession is a process-wide singleton, so the flag set here outlives this call; this
		// is why the test sets it back at the end.
		UserSession.getInstance().isLogin = loggedIn;
		new ClockReceiver().onReceive(context, new Intent().putExtra("tips", "今日抽奖马上开奖啦").putExtra("time", "20:00"));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both rings in the test post to the same manager, so the newest notification is the one
		// at index size() - 1.
		return shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
	}

	private static String opens(Notification notification) {
		// contentIntent is a PendingIntent, and its shadow gives back the Intent it wraps.
		return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void theReminderOpensTheLotteryForAMemberAndTheLoginOtherwise() {
		Notification member = ring(true);
		assertEquals(LotteryActivity.class.getName(), opens(member));
		assertEquals("今日抽奖马上开奖啦", member.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("20:00", member.extras.getString(Notification.EXTRA_SUB_TEXT));

		assertEquals(LoginActivity.class.getName(), opens(ring(false)));
		UserSession.getInstance().isLogin = false;
	}
}
