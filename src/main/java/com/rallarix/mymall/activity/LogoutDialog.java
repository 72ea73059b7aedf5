package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.rallarix.mymall.common.UserSession;

/**
 * The home tab's "long time no login" dialog: the expired login is ended before the login screen
 * opens.
 */
final class LogoutDialog extends LoginDialog {
	LogoutDialog(MainFragment fragment, Context context) {
		super(fragment, context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession.getInstance().logout(context());
		super.onClick(dialog, which);
	}
}
