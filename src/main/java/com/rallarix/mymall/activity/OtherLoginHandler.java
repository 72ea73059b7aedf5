/*
 * Main-thread poller for OtherLoginActivity. Each CHECK_LOGIN message checks for the order page
 * cookie. When the cookie exists it finishes the activity with currentUrl; otherwise it checks
 * again a second later.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 联合登录页的 handler：登录成功后订单页已有 cookie 时带着当前地址返回，否则稍后再查
 */
final class OtherLoginHandler extends Handler {
	static final int CHECK_LOGIN = 1;

	private final OtherLoginActivity activity;

	OtherLoginHandler(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Polling stops when the activity is finishing, because no new message is queued after
		// this return.
		if (msg.what != CHECK_LOGIN || activity.isFinishing()) {
			return;
		}
		if (OtherLoginActivity.hasOrderCookie(activity)) {
			OtherLoginActivity.finishWithResult(activity, activity.currentUrl);
		} else {
			// Checks again every 1000 ms until the cookie appears or the screen closes.
			sendEmptyMessageDelayed(CHECK_LOGIN, 1000);
		}
	}
}
