/*
 * Starts ClockService on every broadcast this receiver gets, so the alarm scheduling in its
 * onCreate can run.
 */
package com.rallarix.mymall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏解锁事件接收器，以便于启动后台轮询服务.
 * */
public class ActionUserPresent extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent noIntent = new Intent(context, ClockService.class);
		context.startService(noIntent);
	}
}
