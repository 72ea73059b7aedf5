/*
 * Routes each link clicked in the special-offer web view either to the native item page or back
 * into the same view. It keeps the activity's error overlay in step with load results through
 * isNetErr, the same way the share page client does.
 */
package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 特惠页：淘宝、天猫的商品链接(带数字 id)在淘宝商品页打开，其他链接在本页打开；加载出错时显示错误图和刷新按钮
 */
final class WebThViewClient extends WebViewClient {
	private WebThActivity activity;

	WebThViewClient(WebThActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// A URL without a host, such as a relative one, gets an empty host, so the suffix checks
		// fail instead of throwing.
		String host = uri.getHost() == null ? "" : uri.getHost();
		// getQueryParameter throws on opaque URIs such as mailto:, so those yield no item id.
		String itemId = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
		if ((host.endsWith("taobao.com") || host.endsWith("tmall.com")) && itemId != null && itemId.length() > 0
				&& activity.isNumeric(itemId)) {
			// Example: item.tmall.com/item.htm?id=123 gives platform tmall and code 2, while a
			// host ending in taobao.com gives taobao and code 1.
			String platform = host.endsWith("tmall.com") ? "tmall" : "taobao";
			activity.showTaokeItemDetailByItemId(Long.parseLong(itemId), platform.equals("tmall") ? 2 : 1, view.getTitle(), platform);
		} else {
			view.loadUrl(url);
		}
		// Both branches return true, so the WebView never follows a link by itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
		if (!activity.isNetErr) {
			activity.net_error.setVisibility(View.GONE);
			activity.net_refresh.setVisibility(View.GONE);
		}
	}
}
