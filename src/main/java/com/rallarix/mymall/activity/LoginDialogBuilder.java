/*
 * create returns a builder that is not yet shown and has only the two buttons set, so callers add
 * the title and message and show it. 登录 uses startActivity, so no result comes back to the caller.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 需要登录时的提示框：“登录”打开登录页，“取消”关闭
 */
final class LoginDialogBuilder {
	private final Context context;
	private final Activity activity;

	LoginDialogBuilder(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	AlertDialog.Builder create() {
		return new AlertDialog.Builder(context).setPositiveButton("登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		}).setNegativeButton("取消", null);
	}
}
