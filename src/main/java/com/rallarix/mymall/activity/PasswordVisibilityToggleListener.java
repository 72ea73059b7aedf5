/*
 * Click handler that switches ChangePassActivity's new-password field between its two input types.
 * It updates passwordVisible, the eye icon and the input type together so they stay in step.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class PasswordVisibilityToggleListener implements View.OnClickListener {
    private ChangePassActivity activity;

    PasswordVisibilityToggleListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View paramView) {
        if (activity.passwordVisible) {
            activity.passwordVisible = false;
            activity.toggleIcon.setImageResource(R.drawable.eye_close);
            activity.newPassEdit.setInputType(129);
        } else {
            activity.passwordVisible = true;
            activity.toggleIcon.setImageResource(R.drawable.eye_open);
            activity.newPassEdit.setInputType(1);
        }

        // After the input type switch, the cursor is put after the last character so typing
        // resumes at the end of the text.
        activity.newPassEdit.setSelection(activity.newPassEdit.getText().length());
    }
}
