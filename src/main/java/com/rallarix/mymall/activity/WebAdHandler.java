/*
 * For what 200, loads msg.obj as a URL into the ad screen's WebView; every other code, including
 * 1000, is ignored.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

final class WebAdHandler extends Handler {
	private WebAdActivity activity;

	WebAdHandler(WebAdActivity webAdActivity) {
		activity = webAdActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.webView.loadUrl(msg.obj.toString());
			break;
		}
	}
}
