/*
 * Shows the cursor in both the feedback content and contact fields on click, the same effect as
 * the edit-click listener.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class FeedbackEditFocusListener implements View.OnClickListener {
	private FeedbackActivity activity;

	FeedbackEditFocusListener(FeedbackActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		this.activity.contentEdit.setCursorVisible(true);
		this.activity.contactEdit.setCursorVisible(true);
	}
}
