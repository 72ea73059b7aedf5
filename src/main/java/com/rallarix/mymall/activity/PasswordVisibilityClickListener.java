/*
 * Each tap flips isHidden, swaps the eye icon and switches the password field between input types
 * 129 and 1. The cursor is then moved back to the end of the text so typing continues after what
 * is already entered.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class PasswordVisibilityClickListener implements View.OnClickListener {
	
	private LoginActivity activity;
	
	PasswordVisibilityClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.isHidden) {
			activity.isHidden = false;
			activity.hide.setImageResource(R.drawable.ic_visible_off);
			activity.passwordEdit.setInputType(129);
		} else {
			activity.isHidden = true;
			activity.hide.setImageResource(R.drawable.ic_visible_on);
			activity.passwordEdit.setInputType(1);
		}
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
