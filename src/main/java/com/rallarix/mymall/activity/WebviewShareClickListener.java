/*
 * Opens the share panel for the web view screen through its static showShare, passing false, null
 * and false.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class WebviewShareClickListener implements View.OnClickListener {

	private OtherWebviewActivity activity;

	WebviewShareClickListener(OtherWebviewActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		OtherWebviewActivity.showShare(activity, false, null, false);
	}

}
