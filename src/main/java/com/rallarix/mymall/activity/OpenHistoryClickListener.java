/*
 * Opens MyCollectActivity with record set to 1, whereas the favorites button passes 0 to the same
 * activity; the slide transition follows startActivity.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class OpenHistoryClickListener implements View.OnClickListener {

	private ManCenterActivity activity;
	
	OpenHistoryClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, MyCollectActivity.class);
		intent.putExtra("record", 1);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
