/*
 * When the detail tab is showing, a scroll action arms the web view's touch interception;
 * otherwise it does nothing.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.custom.OnActionListener;

final class ScrollListener implements OnActionListener {
	private ProductInfoActivity activity;

	ScrollListener(ProductInfoActivity productInfoActivity) {
		this.activity = productInfoActivity;
	}

	@Override
	public void onAction() {
		if (activity.showingDetail) {
			activity.webView.armIntercept(true);
		}
	}

}
