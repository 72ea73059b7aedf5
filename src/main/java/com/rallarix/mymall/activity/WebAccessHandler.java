/*
 * Handler for the web screen that loads msg.obj as a URL into the activity's WebView on what 200
 * and ignores every other what.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

final class WebAccessHandler extends Handler {
	private WebAccessActivity activity;

	WebAccessHandler(WebAccessActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			this.activity.webView.loadUrl(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
