/*
 * create delegates to a new LoginPromptDialogA on each call, so the favorite prompt gets the same
 * 去登录 button and behaviour.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 收藏时需要登录的提示，与点赞时的提示相同
 */
final class LoginPromptDialogB {
	private final JinNangInfoActivity0 activity;
	private final Context context;

	LoginPromptDialogB(JinNangInfoActivity0 activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	final AlertDialog.Builder create() {
		return new LoginPromptDialogA(activity, context).create();
	}
}
