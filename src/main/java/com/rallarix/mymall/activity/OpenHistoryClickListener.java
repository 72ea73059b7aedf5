package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens MyCollectActivity with record 1, while the favourites entry uses 0.
 */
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
		this.activity.overridePendingTransition(2130968581, 2130968588);
	}
	
}
