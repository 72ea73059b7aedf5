package com.rallarix.mymall.activity;

import android.content.Context;

/**
 * The home tab's login dialog in front of the custom inspiration types (灵感集市).
 */
final class LoginPromptDialog extends LoginDialog {
	LoginPromptDialog(MainFragment fragment, Context context) {
		super(fragment, context);
	}
}
