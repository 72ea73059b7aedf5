/*
 * Checks the feedback form on click and starts submission only when both the content and contact
 * fields hold text.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

final class FeedbackSubmitListener implements View.OnClickListener {
	private FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		// Both cursors are hidden on every click, whichever branch follows, and the edit listeners
		// show them again.
		this.activity.contactEdit.setCursorVisible(false);
		this.activity.contentEdit.setCursorVisible(false);
		// Content is checked first, so with both fields empty only the prompt for content appears.
		if (this.activity.contentEdit.getText().toString().isEmpty()) {
			ToastUtil.showToast(this.activity, "你的意见很宝贵喔，写点什么吧", Toast.LENGTH_SHORT);
		} else if (this.activity.contactEdit.getText().toString().isEmpty()) {
			ToastUtil.showToast(this.activity, "交个朋友吧，留个QQ或邮箱嘛", Toast.LENGTH_SHORT);
		} else {
			this.activity.submitFeedback();
		}
	}
}
