/*
 * Starts or shuts down MallPushService on connectivity broadcasts. Any active network, whatever
 * its detailed state, counts as connected and sends the connect action. With no active network,
 * the ping alarm and its PendingIntent are cancelled, so the next start command schedules a fresh
 * one, and then the shut-down action is sent.
 */
package com.rallarix.mymall.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态广播接收类
 * */

public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final boolean connected;
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Both non-null branches set connected, so only a missing active network leads to
		// shut-down.
		if (networkInfo != null
				&& networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			connected = true;
		} else if (networkInfo != null) {
			networkInfo.getDetailedState().name();
			connected = true;
		} else {
			connected = false;
		}

		if (connected) {
			context.startService(MallPushService.connectIntent(context.getApplicationContext()));
		} else {
			final AlarmManager manager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			final PendingIntent pingIntent = PendingIntent.getService(context,
					0, MallPushService.pingIntent(context),
					PendingIntent.FLAG_NO_CREATE);
			if (pingIntent != null) {
				manager.cancel(pingIntent);
				pingIntent.cancel();
			}
			context.startService(MallPushService.shutDownIntent(context));

		}

	}
}
