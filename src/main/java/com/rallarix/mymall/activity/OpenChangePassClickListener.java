/*
 * Opens ChangePassActivity from the account screen with the slide-in-from-right transition, which
 * takes effect because it directly follows startActivity.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;

final class OpenChangePassClickListener implements View.OnClickListener {

	private AccountActivity activity;
	
	OpenChangePassClickListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
	
		final Intent intent = new Intent();
		intent.setClass(this.activity, ChangePassActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

}
