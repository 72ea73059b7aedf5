package com.rallarix.mymall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.prefs.PrefsUtil;

/**
 * Hears the system dialogs close while the home screen runs; when the home key did it the app
 * leaves the screen, so the passed gesture lock is forgotten as on a new start (HomePage sets the
 * same key at onCreate and onNewIntent).
 */
final class HomeKeyEventReceiver extends BroadcastReceiver {
	private final HomePage activity;

	HomeKeyEventReceiver(HomePage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			PrefsUtil.put(activity.getApplicationContext(), "trueCoreLockPWDKey", Boolean.valueOf(false));
		}
	}
}
