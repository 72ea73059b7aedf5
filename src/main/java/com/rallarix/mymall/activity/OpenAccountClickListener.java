/*
 * Opens AccountActivity from the personal center with a slide-in-from-right transition;
 * overridePendingTransition has to come right after startActivity to apply to that launch.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class OpenAccountClickListener implements View.OnClickListener {

	private ManCenterActivity activity;
	
	OpenAccountClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, AccountActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
