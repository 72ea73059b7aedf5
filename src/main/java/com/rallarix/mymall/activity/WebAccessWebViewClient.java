/*
 * WebView client that shows the activity's progress bar when a page starts loading and hides it
 * when the page finishes. URL loading decisions are left to the default WebViewClient behavior.
 */
package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebAccessWebViewClient extends WebViewClient {
	private WebAccessActivity activity;

	WebAccessWebViewClient(WebAccessActivity activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.bar.setVisibility(View.GONE);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.bar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
