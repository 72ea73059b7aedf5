package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 联合登录网页：加载时显示等待；到达登录成功的地址即记为登录成功，交给 handler 检查订单页的登录状态
 */
final class LoginWebViewClient extends WebViewClient {
	private final OtherLoginActivity activity;

	LoginWebViewClient(OtherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		// currentUrl always holds the last finished page's address.
		activity.currentUrl = url;
		// A prefix match counts, so the success address with a query string appended also marks
		// login; a null successUrl never matches.
		if (activity.successUrl != null && url.startsWith(activity.successUrl)) {
			OtherLoginActivity.markLoginSucceeded(activity, true);
		}
		// Once loginSucceeded is true, every later finished page sends CHECK_LOGIN again.
		if (activity.loginSucceeded) {
			activity.handler.sendEmptyMessage(OtherLoginHandler.CHECK_LOGIN);
		}
	}
}
