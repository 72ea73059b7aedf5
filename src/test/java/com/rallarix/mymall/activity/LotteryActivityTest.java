/*
 * Tests of the lottery reminder. Page markup with two draw times and a tip goes to the activity's
 * handler, a CLOCK message switches the reminder on or off, and ClockService is then created to
 * act on it. Alarms are read back from the shadow AlarmManager; only draw times still ahead today
 * should get one.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rallarix.mymall.service.ClockService;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

	// the draw times and tips as the lottery page holds them, handed over by the page's local_obj
	private static final String PAGE = "<html><body><p id=\"draw\" data-times=\"lotteryStartTimes=00:00,23:59;\" "
			+ "tips=\"今日抽奖马上开奖啦\">开奖时间</p></body></html>";

	private static List<ShadowAlarmManager.ScheduledAlarm> remind(boolean on) {
		LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		// SOURCE is queued before CLOCK and the main looper is idled, so both are handled in that
		// order before the service is created and the alarms are read.
		activity.handler.obtainMessage(LotteryHandler.SOURCE, PAGE).sendToTarget();
		activity.handler.obtainMessage(LotteryHandler.CLOCK, on).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(ClockService.class).create();
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(alarms).getScheduledAlarms();
	}

	@Test
	public void aSwitchedOnReminderSetsAnAlarmForEachDrawStillToComeToday() {
		Calendar now = Calendar.getInstance();
		// 00:00 has always passed, while 23:59 is still ahead unless the current time is 23:59.
		// The test is skipped during that last minute, when no alarm would be due.
		assumeTrue(now.get(Calendar.HOUR_OF_DAY) < 23 || now.get(Calendar.MINUTE) < 59);

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = remind(true);

		assertEquals(1, scheduled.size());
		// The alarm's saved intent carries the draw time and the page's tips as extras, and its
		// trigger time must fall at 23:59 today.
		Intent alarm = shadowOf(scheduled.get(0).operation).getSavedIntent();
		assertEquals("23:59", alarm.getStringExtra("time"));
		assertEquals("今日抽奖马上开奖啦", alarm.getStringExtra("tips"));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.get(0).triggerAtTime);
		assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, at.get(Calendar.MINUTE));
	}

	@Test
	public void aSwitchedOffReminderSetsNoAlarmAndTheServiceStops() {
		assertTrue(remind(false).isEmpty());
		// With the reminder off, no alarm is set and the service's stop request is recorded in the
		// shadow application.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ClockService.class.getName(), stopped.getComponent().getClassName());
	}
}
