/*
 * Shows the cursor again in the phone, password and verification-code fields of the reset form on
 * click.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class ForgetFocusListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetFocusListener(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		this.activity.phoneEdit.setCursorVisible(true);
		this.activity.passwordEdit.setCursorVisible(true);
		this.activity.codeEdit.setCursorVisible(true);
	}
}
