/*
 * On any touch of its view, makes the cursor visible in both the phone and password fields and
 * returns false so the view's own touch handling still runs.
 */
package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.View;

final class LoginAccountTouchListener implements View.OnTouchListener {
	
	private LoginActivity activity;
	
	LoginAccountTouchListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.passwordEdit.setCursorVisible(true);
		activity.phoneEdit.setCursorVisible(true);
		return false;
	}
}
