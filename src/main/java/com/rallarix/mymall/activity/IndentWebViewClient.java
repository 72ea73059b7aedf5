/*
 * Keeps every link inside the order page by loading the URL into the activity's webView and
 * returning true, so no other app or browser takes it.
 */
package com.rallarix.mymall.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 订单网页里的链接在本页打开
 */
final class IndentWebViewClient extends WebViewClient {
	private final OtherIndentActivity activity;

	IndentWebViewClient(OtherIndentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
