// Stand-in for Baidu's push message receiver: on the notification-click broadcast it hands the
// notification's custom content (the string extra "custom_content") to a(Context,String).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
			a(context, intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	/** The clicked notification's custom content. */
	public abstract void a(Context context, String customContent);
}
