/*
 * Toggles the reset form's password field between masked and plain text on click, keeping the
 * passwordVisible flag and the eye icon in step with the field.
 */
package com.rallarix.mymall.activity;

import android.text.InputType;
import android.view.View;

import com.rallarix.mymall.R;

final class ForgetPasswordVisibilityListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetPasswordVisibilityListener(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.passwordVisible) {
			this.activity.passwordVisible = false;
			this.activity.eyeIcon.setImageResource(R.drawable.ic_visibility_off);
			this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			this.activity.passwordVisible = true;

			this.activity.eyeIcon.setImageResource(R.drawable.ic_visibility);
			this.activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// Changing the input type can move the caret, so it is put back at the end of the text,
		// for example at index 8 for an eight-character password.
		this.activity.passwordEdit.setSelection(this.activity.passwordEdit
				.getText().length());
	}
}
