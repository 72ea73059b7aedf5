/*
 * Each click undoes one step of the order page's browsing history, and the activity closes only
 * when its webView has no page left to go back to.
 */
package com.rallarix.mymall.activity;

import android.view.View;

/**
 * 订单网页的返回：网页能后退时后退，否则关闭页面
 */
final class IndentBackListener implements View.OnClickListener {
	private final OtherIndentActivity activity;

	IndentBackListener(OtherIndentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
