/*
 * While a page loads, shows the ad screen's progress bar and blocks network images; when it
 * finishes, hides the bar and lets images load.
 */
package com.rallarix.mymall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebAdViewClient extends WebViewClient {
	private WebAdActivity activity;

	WebAdViewClient(WebAdActivity webAdActivity) {
		activity = webAdActivity;
	}

	public final void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		activity.bar.setVisibility(View.GONE);
		view.getSettings().setBlockNetworkImage(false);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setBlockNetworkImage(true);
		activity.bar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);

		// urlBegin keeps the first URL started and must be non-null here; urlCur follows every
		// page start.
		if (activity.urlBegin.length() == 0) {
			activity.urlBegin = url;
		}
		activity.urlCur = url;
	}
}
