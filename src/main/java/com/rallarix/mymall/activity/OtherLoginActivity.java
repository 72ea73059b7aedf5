/*
 * Runs a joint-login web page and hands the outcome back to the caller. onCreate copies the start
 * address, phone, success address, order address and platform from the launching intent into
 * fields. It then configures the WebView like the order page, loads the start address and attaches
 * LoginWebViewClient. The static helpers take the activity as an argument and act on those fields:
 * checking for order-page cookies, flagging success and closing the screen with a result.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rallarix.mymall.R;

/**
 * 
 * 联合登录 webView activity
 * 
 */
public class OtherLoginActivity extends MyBaseActivity {
	WebView webView;
	private ImageView backButton;
	private String url;
	String phone;
	String successUrl;
	/**
	 * orderUrl is the address whose cookies hasOrderCookie looks up.
	 */
	String orderUrl;
	String currentUrl;
	String extraValue;
	String platform;
	/**
	 * Starts false; markLoginSucceeded is the only shown code that changes it.
	 */
	boolean loginSucceeded = false;

	protected Handler handler = new OtherLoginHandler(this);

	View loadingView;

	// 返回登录结果并关闭页面
	static void finishWithResult(OtherLoginActivity activity, String resultUrl) {
		// Packs the given address together with the phone, extra value and platform captured in
		// onCreate, sets result code 2 and finishes. The "plaform" key spelling matches the one
		// read in onCreate, so the receiver must use that same spelling.
		Intent intent = new Intent();
		intent.putExtra("url", resultUrl);
		intent.putExtra("phone", activity.phone);
		intent.putExtra("", activity.extraValue);
		intent.putExtra("plaform", activity.platform);
		activity.setResult(2, intent);
		activity.finish();
	}

	static void markLoginSucceeded(OtherLoginActivity activity, boolean succeeded) {
		activity.loginSucceeded = true;
	}

	// 订单页是否已有 cookie
	static boolean hasOrderCookie(OtherLoginActivity activity) {
		// Asks the process-wide CookieManager for orderUrl's cookies; any non-empty string counts
		// as present, while null or empty counts as absent.
		String cookie = CookieManager.getInstance().getCookie(activity.orderUrl);
		if (cookie != null && cookie.length() > 0) {
			new StringBuilder(String.valueOf(activity.orderUrl)).append("\n").append(cookie).toString();
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_indent);

		// Every value is read once here; the keys must match those the launcher used, including
		// the "plaform" spelling.
		url = getIntent().getStringExtra("url");
		phone = getIntent().getStringExtra("phone");
		successUrl = getIntent().getStringExtra("successUrl");
		orderUrl = getIntent().getStringExtra("orderUrl");
		extraValue = getIntent().getStringExtra("");
		platform = getIntent().getStringExtra("plaform");
		webView = (WebView) findViewById(R.id.other_indent_web);
		backButton = (ImageView) findViewById(R.id.login_rel_back_image);
		loadingView = findViewById(R.id.login_loading_view);
		backButton.setOnClickListener(new LoginBackListener(this));
		// 网站打开配置
		WebSettings webSettings = webView.getSettings();
		// Automatic image loading is on only from API 19; older versions turn it off.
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

		// The start page loads after all settings are applied, and LoginWebViewClient is the
		// client attached for its navigation.
		webView.loadUrl(url);
		webView.setWebViewClient(new LoginWebViewClient(this));
	}
}
