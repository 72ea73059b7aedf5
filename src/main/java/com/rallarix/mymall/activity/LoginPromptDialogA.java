/*
 * create sets only the 去登录 and 取消 buttons and returns the builder for the caller to title and
 * show. This object is itself the positive-button listener and opens LoginActivity without waiting
 * for a result.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 需要登录时的提示：去登录或取消
 */
final class LoginPromptDialogA implements DialogInterface.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final Context context;

	LoginPromptDialogA(JinNangInfoActivity0 activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	final AlertDialog.Builder create() {
		return new AlertDialog.Builder(context).setPositiveButton("去登录", this).setNegativeButton("取消", null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
