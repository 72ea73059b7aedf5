package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The home tabs' "log in first" dialog: a title, a message and a 登录 button that opens
 * LoginActivity from the tab, whose result 30 (logged in) the tab reloads on; 取消 just closes.
 * Used as builder().setMsg(..).setTitle(..).setCancelable(..).show(), or create().setMessage(..).
 */
class LoginDialog implements DialogInterface.OnClickListener {
	private final Fragment fragment;
	private final Context context;
	private AlertDialog.Builder builder;

	LoginDialog(Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	final LoginDialog builder() {
		builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("登录", this);
		builder.setNegativeButton("取消", null);
		return this;
	}

	final LoginDialog create() {
		return builder();
	}

	final LoginDialog setMsg(String msg) {
		builder.setMessage(msg);
		return this;
	}

	final LoginDialog setMessage(String msg) {
		return setMsg(msg);
	}

	final LoginDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	/** The confirm button's word; an empty one keeps 登录. */
	final LoginDialog setButtonText(String text) {
		if (!text.isEmpty()) {
			builder.setPositiveButton(text, this);
		}
		return this;
	}

	final LoginDialog setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	final void show() {
		builder.show();
	}

	/** The confirm button: to the login screen. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivityForResult(new Intent(context, LoginActivity.class), 30);
	}

	Context context() {
		return context;
	}
}
