/*
 * Shows an order page in a WebView. onCreate reads the address from the launching intent's "url"
 * extra and wires the back image to IndentBackListener. It then configures the WebView, loads the
 * address and attaches IndentWebViewClient to handle the page's navigation.
 */
package com.rallarix.mymall.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rallarix.mymall.R;

public class OtherIndentActivity extends MyBaseActivity {

	WebView webView;
	private ImageView backButton;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_indent);

		// Read once at creation and passed unchanged to loadUrl at the end of onCreate; the "plat"
		// extra is read but its value is not kept.
		url = getIntent().getStringExtra("url");
		getIntent().getStringExtra("plat");
		webView = (WebView) findViewById(R.id.other_indent_web);
		backButton = (ImageView) findViewById(R.id.login_rel_back_image);
		backButton.setOnClickListener(new IndentBackListener(this));
		// 网站打开配置
		WebSettings webSettings = webView.getSettings();
		// Images load automatically only from API 19 on; setBlockNetworkImage(false) below still
		// leaves network images unblocked on every version.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

		webSettings.setAllowFileAccess(true); // 允许webview对文件的操作

		webSettings.setAppCacheEnabled(true); // 启用webview对HTML
												// 5应用接口缓存api的支持

		webSettings.setDatabaseEnabled(true); // 启用webview对数据库存储API的支持

		webSettings.setUseWideViewPort(true); // 启用webview对viewport
												// meta标签的支持

		webSettings.setSupportZoom(true); // 启用webview缩放支持

		webSettings.setLoadWithOverviewMode(true); // 适应广屏

		webSettings.setBuiltInZoomControls(true); // 启用webview内置缩放特性
		// 启用webview对javascript的支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);

		// The load comes last, after every setting above, so the first page already runs with
		// JavaScript, DOM storage and no caching.
		webView.loadUrl(url);
		webView.setWebViewClient(new IndentWebViewClient(this));
	}

}
