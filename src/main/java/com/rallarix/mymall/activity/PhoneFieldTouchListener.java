/*
 * When the phone field is touched, shows the cursor in all three RegisterActivity inputs;
 * returning false lets the field's own touch handling still run.
 */
package com.rallarix.mymall.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhoneFieldTouchListener implements View.OnTouchListener
{
	private RegisterActivity activity;

	PhoneFieldTouchListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		activity.phoneEdit.setCursorVisible(true);
		activity.passwordEdit.setCursorVisible(true);
		activity.confirmEdit.setCursorVisible(true);
		return false;
	}
}
