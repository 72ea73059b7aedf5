/*
 * Steps back one page in the web view if it has history, and closes the screen only when there is
 * none.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class WebviewCloseClickListener implements View.OnClickListener {

	private OtherWebviewActivity activity;

	WebviewCloseClickListener(OtherWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}else{
		activity.finish();
		}
	}

}
