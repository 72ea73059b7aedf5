/*
 * Closes the web view screen outright when tapped, without stepping back through page history.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class WebviewBackClickListener implements View.OnClickListener {

	private OtherWebviewActivity activity;

	WebviewBackClickListener(OtherWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
