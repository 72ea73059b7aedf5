/*
 * Shows the progress bar while a page loads in the general web view screen; when loading ends it
 * hides the bar, enables JavaScript and turns on automatic image loading if it was off.
 */
package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewClient extends WebViewClient {
	private OtherWebviewActivity activity;

	WebviewClient(OtherWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

}
