/*
 * Closes the password-reset screen on click, then swaps in the slide-in-from-up and
 * slide-out-to-down animations for the transition.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class ForgetCloseListener implements View.OnClickListener {
	private ForgetActivity activity;

	ForgetCloseListener(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_in_from_up,
				R.anim.slide_out_to_down);
	}
}
