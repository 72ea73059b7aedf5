/*
 * Touching the reset form's panel shows the cursor in the phone, password and code fields.
 */
package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.View;

final class ForgetPanelTouchListener implements View.OnTouchListener {
	private ForgetActivity activity;

	ForgetPanelTouchListener(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.phoneEdit.setCursorVisible(true);
		this.activity.passwordEdit.setCursorVisible(true);
		this.activity.codeEdit.setCursorVisible(true);
		// Returning false lets the panel's own touch handling run after this listener.
		return false;
	}
}
