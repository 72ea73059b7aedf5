/*
 * init makes a fresh LoginDialogBuilder on each call, passing the two references in that
 * constructor's order, and returns its builder unshown.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * 我的品牌页需要登录时的提示框，即 LoginDialogBuilder 的提示框（“登录”打开登录页）。
 */
final class LoginDialogBuilder2 {
	private final Activity activity;
	private final Context context;

	LoginDialogBuilder2(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	AlertDialog.Builder init() {
		return new LoginDialogBuilder(context, activity).create();
	}
}
