/*
 * Keeps navigation inside the share web view and drives the activity's error overlay through its
 * shared isNetErr flag. Each page start clears the flag. A load error sets it and shows the error
 * view and refresh button. Page finish hides both only while the flag is still clear.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 页面内的链接在本页打开；加载出错时显示错误图和刷新按钮
final class WebShareViewClient extends WebViewClient {
	private final WebShareActivity activity;

	WebShareViewClient(WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells the WebView the host handles the link, so
		// it is not handed to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		activity.isNetErr = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.isNetErr = true;
		activity.net_error.setVisibility(View.VISIBLE);
		activity.net_refresh.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A failed load leaves isNetErr true, so the overlay stays up until a later page start
		// clears the flag and that page finishes.
		if (!activity.isNetErr) {
			activity.net_error.setVisibility(View.GONE);
			activity.net_refresh.setVisibility(View.GONE);
		}
	}
}
