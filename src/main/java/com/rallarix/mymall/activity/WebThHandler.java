/*
 * Turns messages posted to the special-offer page's handler into UI work on the handler's thread:
 * either a page load in its web view or a short toast.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 特惠页的消息：200 要打开的页面地址，1000 失败的提示
 */
final class WebThHandler extends Handler {
	private WebThActivity activity;

	WebThHandler(WebThActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.webView.loadUrl(String.valueOf(msg.obj));
			break;
		case 1000:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		// Any other code is ignored.
		default:
			break;
		}
	}
}
