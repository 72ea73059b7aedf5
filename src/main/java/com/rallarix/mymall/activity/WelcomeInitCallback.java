package com.rallarix.mymall.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.callback.InitResultCallback;

final class WelcomeInitCallback implements InitResultCallback {
	private WelcomeActivity activity;

	WelcomeInitCallback(WelcomeActivity webAdActivity) {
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
