/*
 * Opens FeedbackActivity with record set to 1, using the same slide-in-from-right transition as
 * the other personal center buttons.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class OpenFeedbackClickListener implements View.OnClickListener {

	private ManCenterActivity activity;
	
	OpenFeedbackClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, FeedbackActivity.class);
		intent.putExtra("record", 1);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
