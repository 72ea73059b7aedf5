/*
 * Back button of the joint-login page: it finishes the activity, whatever page the web view has
 * reached.
 */
package com.rallarix.mymall.activity;

import android.view.View;

/**
 * 联合登录页的返回：关闭页面
 */
final class LoginBackListener implements View.OnClickListener {
	private final OtherLoginActivity activity;

	LoginBackListener(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
