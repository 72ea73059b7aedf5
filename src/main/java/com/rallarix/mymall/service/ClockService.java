/*
 * Reads every entry in the "clock" preferences. For each entry whose isClock flag is "true", it
 * sets one wake-up alarm per listed time of day that is still ahead today, each firing
 * ClockReceiver with the entry's tips and that time. ClockTask is then started on a new thread. If
 * no entry is enabled the service may stop itself, and onDestroy starts it again whenever at least
 * one entry was enabled.
 */
package com.rallarix.mymall.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Map;

/**
 * 轮询服务类，作用：启动所有有效提醒，配置提醒到达后所需的动作，如接收到提醒后要做的事，由ClockReceiver完成
 * */

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ClockService extends Service {
	/**
	 * Set in onCreate when any entry has isClock=true, and read by onDestroy to decide whether to
	 * start the service again.
	 */
	private boolean alarmsEnabled;
	/**
	 * Counts up per scheduled alarm so each time gets its own PendingIntent. Intents that differ
	 * only in extras would otherwise match, and the later alarm would replace the earlier one.
	 */
	private int requestCode;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		SharedPreferences sp = this.getSharedPreferences("clock",
				Context.MODE_PRIVATE);
		String isClock;
		String tips = "";
		Map<String, ?> map = sp.getAll();
		alarmsEnabled = false;
		int count = 1;
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			// Each value must be a String of the form isClock=...;times=HH:mm,HH:mm;...tips=...,
			// e.g. "isClock=true;times=08:00,20:30;tips=sale" gives flag true, times 08:00 and
			// 20:30, and tips "sale". The flag runs to the first semicolon in the whole value and
			// tips runs to the end, so tips must come last.
			String temp = (String) entry.getValue();
			if (temp.contains("isClock=")) {
				isClock = temp.substring(
						temp.indexOf("isClock=") + 8, temp.indexOf(";"));
				tips = temp.substring(temp.indexOf("tips=") + 5);
				if (isClock.equals("true")) {
					alarmsEnabled = true;
					String times = temp.substring(temp.indexOf("times=") + 6);
					String[] timeArr = times.substring(0, times.indexOf(";"))
							.split(",");
					for (int i = 0; i < timeArr.length; i++) {
						String timeStr = timeArr[i];
						String[] hourMinute = timeStr.split(":");
						Calendar calendarTime = Calendar.getInstance();
						calendarTime.set(Calendar.HOUR_OF_DAY,
								Integer.parseInt(hourMinute[0]));

						calendarTime.set(Calendar.MINUTE,
								Integer.parseInt(hourMinute[1]));
						calendarTime.set(Calendar.SECOND, 0);
						calendarTime.set(Calendar.MILLISECOND, 0);
						
						// An alarm is set only for a time still ahead of now today.
						if (System.currentTimeMillis() > calendarTime.getTimeInMillis()) {
							calendarTime.set(Calendar.DAY_OF_YEAR,
									calendarTime.get(Calendar.DAY_OF_YEAR) + 1);
						} else {
							Intent intent = new Intent(this,
									ClockReceiver.class);
							intent.setAction("something");
							intent.setType("something");
							intent.setData(Uri.EMPTY);
							intent.addCategory("something");
							intent.putExtra("tips", tips);
							intent.putExtra("time", timeStr);
							intent.setClass(this, ClockReceiver.class);
							PendingIntent pi = PendingIntent.getBroadcast(
									this, requestCode++, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							AlarmManager alarmManager = (AlarmManager) this
									.getSystemService(Context.ALARM_SERVICE);
							// Alarm type 0 is RTC_WAKEUP, so it fires at that wall-clock time even
							// if the device sleeps.
							alarmManager.set(0,
									calendarTime.getTimeInMillis(), pi);
						}

					}
					
				}
				// count grows only for entries containing isClock=, so this check is reached only
				// when every stored entry has that key.
				if (count == map.size()) {
					if (!alarmsEnabled) {
						Intent service = new Intent(this, ClockService.class);
						stopService(service);
					}
				}
				count++;
			}
		}
		new Thread(new ClockTask(this)).start();
	}

	@Override
	public void onDestroy() {
		// When any alarm was enabled, the service starts itself again as it is destroyed, which
		// reruns the scheduling in onCreate.
		if (alarmsEnabled) {
			final Intent startAlarm = new Intent(this, ClockService.class);
			this.startService(startAlarm);
		} else {
			super.onDestroy();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

}
