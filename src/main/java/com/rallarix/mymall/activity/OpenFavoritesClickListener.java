/*
 * Opens MyCollectActivity with record set to 0. The history button opens the same activity with 1,
 * so this extra is what tells the two apart.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class OpenFavoritesClickListener implements View.OnClickListener {

	private ManCenterActivity activity;
	
	OpenFavoritesClickListener(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.activity, MyCollectActivity.class);
		intent.putExtra("record", 0);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
}
