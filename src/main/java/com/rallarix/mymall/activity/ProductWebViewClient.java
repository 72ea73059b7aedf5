/*
 * Shows the activity's progress bar while the product page loads and blocks network images until
 * loading ends, then enables JavaScript, hides the bar and lets images load.
 */
package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProductWebViewClient extends WebViewClient {

	private ProductInfoActivity activity;

	ProductWebViewClient(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
		view.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Network images stay blocked from page start until onPageFinished clears the flag.
		view.getSettings().setBlockNetworkImage(true);
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
