/*
 * Closes the personal center screen with result code 30 and an empty intent, then plays a
 * slide-out-to-right transition, which has to follow finish() to take effect.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class CloseWithResultClickListener implements View.OnClickListener {

	private ManCenterActivity activity;
	
	CloseWithResultClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		this.activity.setResult(30, intent);
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
}
