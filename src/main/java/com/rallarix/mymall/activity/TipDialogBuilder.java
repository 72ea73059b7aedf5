package com.rallarix.mymall.activity;

import android.content.Context;

/**
 * The 商城 tab's login dialog in front of the custom inspiration types.
 */
final class TipDialogBuilder extends LoginDialog {
	TipDialogBuilder(JinNangFragment fragment, Context context) {
		super(fragment, context);
	}
}
