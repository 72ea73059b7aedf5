/*
 * Activity that shows a product or inspiration page in a WebView, taking the URL, product id, name
 * and platform from the launching intent. onCreate wires the back, close and share buttons, sets
 * up the WebView and loads the page; in inspiration mode with a logged-in user, it also reports a
 * "look" action through ActionHelper. onStart and onStop bracket each visit. onStart records the
 * entry time and user token. onStop saves a browse record and appends a product redirect entry
 * once per entry time. It also saves a login record when the app has left the foreground or the
 * screen is off. The back key steps through WebView history before closing the activity.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;

import java.lang.reflect.Field;

public class OtherWebviewActivity extends MyBaseActivity {
	/**
	 * These fields are package-visible so that showShare and the listener classes in this package
	 * can read them.
	 */
	WebView webView;
	ProgressBar progressBar;
	String platform;
	String productId;
	String productName, url;
	private LinearLayout rootLayout;
	private NetworkMonitor pageStateHelper;
	private Context context = null;
	/**
	 * Passed to ActionHelper.sendFavorite in onCreate.
	 */
	private Handler handler = new WebviewHandler(this);
	private TextView shareButton;
	private TextView closeButton;

	/** 弹出分享对话框 */
	static void showShare(OtherWebviewActivity activity, boolean silent, String platformName, boolean captureView) {
		OnekeyShare share = new OnekeyShare();
		String shareUrl;
		// The share link depends on the mode. Inspiration pages use productId plus the intent's
		// insiprationId, and other pages use platform, productId and the intent's "duplicate"
		// extra.
		if (activity.getIntent().getBooleanExtra("isInsipration", false)) {
			String insiprationId = activity.getIntent().getStringExtra("insiprationId");
			shareUrl = "http://shop.example:90/inspirationproduct/share?productId=" + activity.productId
					+ "&packageId=" + insiprationId;
		} else {
			String duplicate = activity.getIntent().getStringExtra("duplicate");
			shareUrl = "http://shop.example:90/product/template?type=product&p=" + activity.platform + ""
					+ activity.productId + "" + duplicate;
		}
		String pageUrl = "" + activity.url;
		share.setTitle("");
		share.setTitleUrl(shareUrl);
		// productName can carry HTML markup, so Html.fromHtml turns it into plain text for both
		// the share text and the comment.
		share.setText(Html.fromHtml(activity.productName).toString());
		share.setImageUrl(activity.getIntent().getStringExtra("imageUrl"));
		share.setUrl(shareUrl);
		share.setComment(Html.fromHtml(activity.productName).toString());
		share.setVenueName("");
		share.setSilent(false);
		share.setTheme(OnekeyShareTheme.CLASSIC);
		if (0 != 0) {
			share.setPlatform(null);
		}
		share.setDialogMode();
		share.disableSSOWhenAuthorize();
		share.setEditPageBackground(LayoutInflater.from(activity).inflate(R.layout.otherwebview, null));
		share.show(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherwebview);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		pageStateHelper = new NetworkMonitor(this, rootLayout);
		context = this;
		findViewById(R.id.net);
		this.productName = getIntent().getStringExtra("productName");
		this.url = getIntent().getStringExtra("url");
		/** 返回按钮 */
		backButton = (ImageView) findViewById(R.id.back_image);

		// Each button listener holds this activity, so it can act on the WebView and fields above.
		backButton.setOnClickListener(new WebviewBackClickListener(this));

		closeButton = (TextView) findViewById(R.id.back);
		closeButton.setOnClickListener(new WebviewCloseClickListener(this));

		shareButton = (TextView) findViewById(R.id.share);
		shareButton.setOnClickListener(new WebviewShareClickListener(this));

		webView = (WebView) findViewById(R.id.mWebView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView.clearHistory();
		this.url = url.replaceAll("", "&");
		// In inspiration mode, platform is set to the inspiration id. That means showShare and the
		// redirect record in onStop carry that id in the platform slot.
		if (getIntent().getBooleanExtra("isInsipration", false)) {
			productId = getIntent().getStringExtra("productId");
			platform = getIntent().getStringExtra("insiprationId");
			String uid = platform;
			// The look action is sent only for a logged-in user, with the inspiration id passed as
			// uid.
			if (UserSession.getInstance().isLoggedIn()) {
				new ActionHelper(this).sendFavorite("look", handler,
						"productId", productId, 0, uid, "add");

			}
		} else {
			/* 产品相关属性，用于分享 */
			this.platform = getIntent().getStringExtra("platform");
			this.productId = getIntent().getStringExtra("productId");
			this.productName = getIntent().getStringExtra("productName");
			getIntent().getStringExtra("price");
			getIntent().getStringExtra("orgPrice");
			getIntent().getStringExtra("imageUrl");

		}

		this.url = url;
		/** 设置WebView的一些属性，包括是否开启JS，是否开启缓存等 */
		WebSettings webSettings = webView.getSettings();
		// Images load automatically on API 19 (KitKat) and later, and not on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		}
		else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);
		/** 允许H5本地存储 */
		webSettings.setDomStorageEnabled(true);
		Html.fromHtml(this.url).toString();
		/** 加载Url */
		webView.loadUrl(this.url);
		/** 设置网页可以响应超链接 */
		webView.setWebViewClient(new WebviewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key goes to the previous page and is consumed.
		// At the start of history the activity finishes and returns false, leaving the event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return false;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	
	/** 返回按钮 */
	private ImageView backButton;


	/**
	 * Visit data is captured in onStart and written out in onStop.
	 */
	private String imei;
	private String extraInfo;
	private String inTime;
	private String outTime;
	private String userToken;

	@Override
	protected void onStart() {
		super.onStart();
		// Network monitoring runs only between onStart and onStop.
		pageStateHelper.startMonitoring();

		imei = HistoryStore.getDeviceId2(context);

		extraInfo = "";
		inTime = HistoryStore.currentTime();
		userToken = UserSession.getInstance().getToken();

		// When returning from background, the return time becomes the new login start and the
		// background flag is cleared.
		if (HistoryStore.isInBackground(context)) {
			lastTime = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, lastTime);
		}
	}

	private String lastTime;
	private String stopTime;

	@Override
	protected void onStop() {
		super.onStop();
		pageStateHelper.stopMonitoring();

		outTime = HistoryStore.currentTime();
		// A browse record covering inTime to outTime is written on every stop.
		HistoryStore.saveBrowseRecord(context, imei, extraInfo, "", "", inTime,
				outTime, userToken);

		// Redirect records form a 1-based indexed list in the "WebRedirects" preferences, with
		// Status_size as the count. For example, with size 2 the new entry is written under keys
		// ending in _3 and the size becomes 3.
		if (productId != null) {
			// 记录跳转，同一进入时间只记录一次
			SharedPreferences sharedPreferences = context.getSharedPreferences("WebRedirects", 0);
			int size = sharedPreferences.getInt("Status_size", 0);
			boolean recorded = false;
			// A stored entry with the same inTime means this visit is already recorded, so it is
			// not added twice.
			for (int index = 1; index <= size; index++) {
				if (sharedPreferences.getString("inTime_" + index, "").equals(inTime)) {
					recorded = true;
					break;
				}
			}
			// Visits with an empty productId are never stored.
			if (!recorded && !productId.isEmpty()) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("Status_size", size + 1);
				editor.putString("imei_" + (size + 1), imei);
				editor.putString("productId_" + (size + 1), productId);
				editor.putString("inTime_" + (size + 1), inTime);
				editor.putString("platForm_" + (size + 1), platform);
				editor.putString("userToken_" + (size + 1), userToken);
				// commit writes synchronously, so the entry is on disk before onStop returns.
				editor.commit();
			}
		}

		PowerManager powerManager = (PowerManager) context
				.getSystemService(POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();
		// 如果当前应用在屏幕熄灭的时候在后台，表示退出了应用程序，终止了登录表现
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !screenOn) {

			stopTime = HistoryStore.currentTime();
			lastTime = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, imei, extraInfo, lastTime,
					stopTime, userToken);
			HistoryStore.saveBackgroundState(context, true, lastTime);
		}

	}

	/**
	 * Uses reflection on WebView's private mZoomButtonsController field to install a controller
	 * whose zoom controls are hidden. Any reflection failure is only printed and leaves the view
	 * as it was.
	 */
	public void setZoomControlGone(View view) {

		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

}
