package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

/**
 * 积分商城: the points mall is a web page whose address, made for the user, the server hands out
 * (/credit/mall); it opens in this screen's web view.
 */
public class CreditMainActivity extends RequestScreen {
	static final int MALL = 1;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_main);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.back).setOnClickListener(this);
		request(MALL, "/credit/mall", "userToken", UserSession.getInstance().getUserToken());
	}

	@Override
	void show(int what, String url) {
		webView.loadUrl(url);
	}
}
