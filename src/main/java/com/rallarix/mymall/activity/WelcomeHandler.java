/*
 * Leaves the welcome screen. What 1000 opens MainActivity with the extra welcome set to 1, and
 * what 1001 opens LeadActivity; other codes only reach the base handler.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
	private WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("welcome", 1);
			intent.putExtras(bundle);

			activity.startActivity(intent);

			// A launch by an ACTION_VIEW intent goes on through dispatchUrlIntent after the next
			// screen starts. finish then removes the welcome screen from the back stack.
			if (Intent.ACTION_VIEW.equals(activity.getIntent().getAction())) {
				activity.dispatchUrlIntent();
			}

			activity.finish();
			break;
		case 1001:
			activity.startActivity(new Intent(activity, LeadActivity.class));

			if (Intent.ACTION_VIEW.equals(activity.getIntent().getAction())) {
				activity.dispatchUrlIntent();
			}

			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
