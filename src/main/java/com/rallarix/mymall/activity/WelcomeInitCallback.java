package com.rallarix.mymall.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.InitResultCallback;

final class WelcomeInitCallback implements InitResultCallback {
	private Activity activity;

	/** The Alibaba SDK's start on the welcome screen and on the home screen (HomePage). */
	WelcomeInitCallback(Activity webAdActivity) {
		activity = webAdActivity;
	}

	/**
	 * A failed init only shows the message as a short toast; success needs no action.
	 */
	public final void onFailure(int code, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public final void onSuccess() {
	}
}
