package com.rallarix.mymall.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 页面内链接在本页打开；页面加载完把内容交给 local_obj.showSource
final class LotteryWebViewClient extends WebViewClient {
	private LotteryActivity activity;

	LotteryWebViewClient(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link, of any scheme, loads into this same WebView and is reported as handled.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs after every finished load, including pages reached by links, so showSource receives
		// each page's full HTML. It works only while the page's interface is registered as
		// local_obj.
		view.loadUrl("javascript:window.local_obj.showSource(document.documentElement.outerHTML);");
	}
}
