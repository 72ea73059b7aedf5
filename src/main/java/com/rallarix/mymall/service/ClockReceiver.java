/*
 * Posts a notification for a fired alarm, taking its text and sub-text from the "tips" and "time"
 * extras that ClockService puts on the alarm intent. Tapping it opens LotteryActivity when the
 * user session is logged in and LoginActivity otherwise. The target is decided when the broadcast
 * arrives, not when the alarm was set.
 */
package com.rallarix.mymall.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.LoginActivity;
import com.rallarix.mymall.activity.LotteryActivity;
import com.rallarix.mymall.activity.WelcomeActivity;
import com.rallarix.mymall.common.UserSession;

/**
 * 轮询到达预定时间后，启动本类
 * */
public class ClockReceiver extends BroadcastReceiver {
	private NotificationManager notificationManager;
	private int notificationId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		intent.getStringExtra("id");
		Intent pIntent = new Intent(context, WelcomeActivity.class).putExtra(
				"id", "0");

		Intent activityIntent = new Intent();
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (UserSession.getInstance().isLogin) {
			activityIntent.setClass(context, LotteryActivity.class);
		}else {
			activityIntent.setClass(context, LoginActivity.class);
		}
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// setDefaults(-1) turns on all default sound, vibration and lights, and auto-cancel
		// removes the notification once tapped.
		mBuilder.setContentTitle("买么").setContentText(intent.getStringExtra("tips"))
				.setSmallIcon(R.drawable.logoicon).setDefaults(-1)
				.setContentIntent(contentIntent).setAutoCancel(true)
				.setSubText(intent.getStringExtra("time"));
		
		// Ids count up from 0 within this receiver instance, so posts made through the same
		// instance do not replace each other.
		notificationManager.notify(notificationId++, mBuilder.build());
	}
}
