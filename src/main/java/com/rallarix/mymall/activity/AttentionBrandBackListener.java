/*
 * Closes the followed-brands screen when its back control is clicked and plays the app's backward
 * slide animation instead of the default one.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class AttentionBrandBackListener implements View.OnClickListener {
	private AttentionBrandActivity activity;

	AttentionBrandBackListener(AttentionBrandActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.activity_pre_in, R.anim.activity_pre_out);
	}
}
