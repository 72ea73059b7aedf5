/*
 * Shows the detail page of one inspiration package and reports the user's collect state back to
 * the screen that opened it. onCreate starts PackageLoadTask on a worker thread and, for logged-in
 * users, records a "look" action through ActionHelper with handler as the reply target.
 * parsePackageInfo and parseProducts turn JSON text into the packageInfo map and the
 * productResults list, which showPackageInfo and refreshProducts then read. The collect button
 * sends add or del feedback, and updateCollectState turns the collected and collChanged flags into
 * an icon and a count change. onStart and onStop bracket the visit with NetworkMonitor monitoring
 * and HistoryStore browse, inspiration and login records.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.a.a.b.e_2;
import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.AlignTextView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinNangInfoActivity1 extends MyBaseActivity implements
		View.OnClickListener {

	Context context = null;
	/**
	 * Only refreshProducts changes this, raising it from 0 to 1 the first time it runs without the
	 * scroll flag.
	 */
	int loadState = 0;
	Map<String, String> packageInfo = new HashMap<String, String>();
	List<Map<String, Object>> insList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> pendingList = new ArrayList<Map<String, Object>>();
	BitmapUtils bitmapUtils;
	boolean isScroll;

	/**
	 * Starts at -1 and goes back to the caller as the collInspirationPosition result extra.
	 */
	protected int collInspirationPosition = -1;
	protected int collProductPosition = -1;
	protected boolean collIns;
	/**
	 * Taken from the "total" field of the product JSON and also copied into each product map.
	 */
	protected int total;
	LoadingDialog loadingDialog = null;
	/**
	 * Passed as the reply target to the worker tasks, ActionHelper and HistoryStore calls.
	 */
	Handler handler = new InspirationHandler(this);
	private TextView titleView;

	private ImageView backButton;
	private ImageView shareButton;
	protected String packageKey;
	protected String productId;

	String packageId;

	List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> productResults = new ArrayList<Map<String, Object>>();

	LinearLayout contentLayout;

	// 收藏
	ImageView collectIcon;
	/**
	 * Current collected state; updateCollectState picks the icon from it.
	 */
	boolean collected;
	/**
	 * Set by a collect click so that the next updateCollectState changes insCount once, then
	 * reset.
	 */
	boolean collChanged;
	/**
	 * Returned to the caller as the numIns extra.
	 */
	int insCount;

	private String deviceId;
	private String token;
	private String versionName;
	private String sessionId;
	private String netId;
	private String userIdentity;
	private String clientIp;
	private NetworkMonitor pageStats;
	private LinearLayout rootLayout;
	private String fromType;

	// The page argument is not used; the first page is always loaded.
	void loadProducts(int page) {
		// loadingDialog is only created in onCreate, so it is null before that.
		if (loadingDialog != null)
			loadingDialog.show();
		new Thread(new ProductLoadTask(this, 1)).start();
	}

	// The result is not used.
	void onResultReceived(String result) {
	}

	/**
	 * Example: collected true, collChanged true and insCount 5 give the collected icon and 6; a
	 * second call without another click keeps 6 because the flag is cleared.
	 */
	void updateCollectState() {
		if (collected) {
			collectIcon.setBackgroundResource(R.drawable.ic_collected);
			if (collChanged) {
				insCount++;
			}
		} else {
			collectIcon.setBackgroundResource(R.drawable.ic_uncollected);
			if (collChanged) {
				insCount--;
			}
		}
		collChanged = false;
	}

	/**
	 * The map is cleared first, so a failure partway leaves only the keys put before the failing
	 * one; the exception is printed and swallowed.
	 */
	void parsePackageInfo(String json) {
		try {
			packageInfo.clear();
			JSONObject object = new JSONObject(json);
			packageInfo.put("packageContent",
					com.baidu.android.pushservice.a.b.c.unescapeHtml(object.getString("packageContent")));
			packageInfo.put("packageImage", object.getString("packageImage"));
			packageInfo.put("packageTitle",
					com.baidu.android.pushservice.a.b.c.unescapeHtml(object.getString("packageTitle")));
			// The value may be the literal text "null", which showPackageInfo treats as absent.
			packageInfo.put("webSite", object.getString("webSite"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The argument is ignored; scrolling is always switched off.
	void clearScroll(boolean scroll) {
		isScroll = false;
	}

	/**
	 * "rows" and each "imageText" are JSON arrays held as strings and parsed a second time; a
	 * missing key stops the loop, keeping the products already added.
	 */
	void parseProducts(String json) {
		try {
			productResults.clear();
			JSONObject object = new JSONObject(json);
			total = object.getInt("total");
			String rows = object.getString("rows");
			JSONArray array = new JSONArray(rows);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String productPrice = item.getString("productPrice");
				String productName = com.baidu.android.pushservice.a.b.c.unescapeHtml(item
						.getString("productName"));
				String productUrl = item.getString("productUrl");
				String favNum = item.getString("favNum");
				String id = item.getString("productId");
				String keyword = item.getString("productkeyword");
				JSONArray imageArray = new JSONArray(item.getString("imageText"));
				List<Map<String, String>> imageText = new ArrayList<Map<String, String>>();
				for (int j = 0; j < imageArray.length(); j++) {
					JSONObject image = imageArray.getJSONObject(j);
					String imageUrl = image.getString("attributeImageUrl");
					String text = com.baidu.android.pushservice.a.b.c.unescapeHtml(image
							.getString("attributeText"));
					// Height and width go through Html.fromHtml to get plain text before they are
					// parsed as floats.
					String height = Html.fromHtml(image.getString("imageHeight")).toString();
					String width = Html.fromHtml(image.getString("imageWidth")).toString();
					// height to width ratio of the image
					float ratio = 0.0F;
					try {
						// Example: height "300" and width "600" give 0.5; a zero, negative or
						// non-numeric side leaves 0.
						if (Float.parseFloat(height) > 0.0F && Float.parseFloat(width) > 0.0F) {
							ratio = Float.parseFloat(height) / Float.parseFloat(width);
						}
					} catch (NumberFormatException e) {
						ratio = 0.0F;
					}
					Map<String, String> imageMap = new HashMap<String, String>();
					imageMap.put("attributeImageUrl", imageUrl);
					imageMap.put("attributeText", text);
					// Stored as text under the key "bili", e.g. "0.5".
					imageMap.put("bili", String.valueOf(ratio));
					imageText.add(imageMap);
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("productName", productName);
				map.put("productUrl", productUrl);
				map.put("productPrice", productPrice);
				map.put("productId", id);
				map.put("total", total);
				map.put("favNum", favNum);
				map.put("productkeyword", keyword);
				map.put("imageText", imageText);
				productResults.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void inflateProductView() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_product, null);
		view.findViewById(R.id.product_image);
		view.findViewById(R.id.product_name);
		view.findViewById(R.id.product_price);
		view.findViewById(R.id.product_fav);
		view.findViewById(R.id.product_fav_num);
		view.findViewById(R.id.product_keyword);
		view.findViewById(R.id.product_buy);
		view.findViewById(R.id.product_layout);
	}

	/**
	 * Each call inflates a new view and appends it to contentLayout, so two calls show the package
	 * twice.
	 */
	void showPackageInfo() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_package_info, null);
		TextView sourceView = (TextView) view.findViewById(R.id.tv_source);
		String webSite = packageInfo.get("webSite");
		// The source line is hidden when webSite is missing or is the text "null".
		if (webSite != null) {
			if (!webSite.equals("null")) {
				sourceView.setVisibility(View.VISIBLE);
				String source = "此文来自,"
						+ UserSession.getInstance().formatWebSite(webSite);
				// Start offset 5 is the length of the prefix "此文来自," (four characters plus the
				// comma), so only the formatted site name is coloured.
				SpannableStringBuilder builder = new SpannableStringBuilder(source);
				// colour the site name after the prefix
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.source_color)), 5, source.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				sourceView.setText(builder);
			} else {
				sourceView.setVisibility(View.GONE);
			}
		} else {
			sourceView.setVisibility(View.GONE);
		}
		TextView titleText = (TextView) view.findViewById(R.id.tv_package_title);
		AlignTextView contentText = (AlignTextView) view.findViewById(R.id.tv_package_content);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_package_image);
		titleText.setText(com.baidu.android.pushservice.a.b.c.unescapeHtml(packageInfo.get("packageTitle")));
		contentText.setText(com.baidu.android.pushservice.a.b.c.unescapeHtml(packageInfo.get("packageContent")));
		bitmapUtils.display(imageView, packageInfo.get("packageImage"));
		contentLayout.addView(view);
	}

	/**
	 * productList is rebuilt from productResults each time. When the scroll flag is set it is
	 * cleared and the method returns early, leaving loadState unchanged.
	 */
	void refreshProducts() {
		int i = 0;
		productList.clear();
		for (int j = 0; j < productResults.size(); j++) {
			productList.add(productResults.get(j));
		}
		if (isScroll) {
			isScroll = false;
			String log = "proId-->" + productId;
			for (; i < productList.size(); i++) {
			}
			return;
		}
		if (loadState == 0) {
			loadState++;
		}
	}

	/**
	 * Handles back, share and collect; other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// These extras match the ones onKeyDown sets, and both must stay in step. isCollPro is
			// always false and collProNum always 0.
			Intent intent = new Intent();
			intent.putExtra("collInspirationPosition", collInspirationPosition);
			intent.putExtra("collProductPosition", collProductPosition);
			intent.putExtra("isCollIns", collIns);
			intent.putExtra("isCollPro", false);
			intent.putExtra("collProNum", 0);
			intent.putExtra("numIns", insCount);
			// The caller receives result code 4 together with these extras.
			setResult(4, intent);

			finish();
			break;

		case R.id.btn_share:
			// Sharing needs the package JSON to be parsed and to contain a title, or the click
			// does nothing.
			if (packageInfo.size() > 0 && packageInfo.get("packageTitle") != null) {
				OnekeyShare oks = new OnekeyShare();
				String url = "http://business.shop.example:90/inspirationpackage/share?packageId="
						+ packageId;
				String packageTitle1 = Html.fromHtml(
						packageInfo.get("packageTitle").toString()).toString();
				oks.setTitle(packageTitle1);
				oks.setTitleUrl(url);
				oks.setText(Html.fromHtml(
						packageInfo.get("packageContent").toString())
						.toString());
				// 设置分享文本
				String packageContent = packageInfo.get("packageContent")
						.toString();
				// Replaces the text set above. Content over 100 characters is cut to its first 100
				// before markup is stripped, e.g. 250 characters become the first 100.
				if (packageContent.length() > 100) {
					oks.setText(Html.fromHtml(packageContent.substring(0, 100))
							.toString());
				} else {
					oks.setText(Html.fromHtml(packageContent).toString());
				}

				// 分享缩略图
				oks.setImageUrl(packageInfo.get("packageImage").toString());
				oks.setUrl(url);
				oks.setComment(Html.fromHtml(
						packageInfo.get("packageContent").toString())
						.toString());
				oks.setVenueName("示例商城");
				oks.setSilent(false);

				// Classic theme in dialog mode, with the share_dialog layout as the edit page
				// background.
				oks.setTheme(OnekeyShareTheme.CLASSIC);
				oks.setDialogMode();
				oks.disableSSOWhenAuthorize();
				oks.setEditPageBackground(LayoutInflater.from(
						JinNangInfoActivity1.this).inflate(
						R.layout.share_dialog, null));
				oks.show(this);
			}

			break;

		// collChanged is set before any request, even when the toast path below sends nothing.
		// Removing needs no login check, adding does, and both requests are skipped when a_2.h on
		// the application context returns true.
		case R.id.btn_collect_i:
			collChanged = true;
			if (collected) {
				if (!com.handmark.pulltorefresh.library.a_2
						.h(getApplicationContext())) {
					new ActionHelper(this).submitFeedback("coll",
							handler, "packageId", "", 0,
							packageId, "del");
				}
			} else {
				if (UserSession.getInstance().isLoggedIn()) {
					if (!com.handmark.pulltorefresh.library.a_2
							.h(getApplicationContext())) {
						new ActionHelper(this).submitFeedback("coll",
								handler, "packageId", "0", 0,
								packageId, "add");
					}
				} else {
					// A user who is not logged in only sees a toast, and no add request is sent.
					ToastUtil.showToast(getApplicationContext(),
							"您尚未登录", 0);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinnang_info);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		pageStats = new NetworkMonitor(this, rootLayout);

		com.a.a.b.f config = new com.a.a.b.g(
				getApplicationContext()).b(3)
				.a(5).a()
				.a(new com.a.a.a.a.b.b())
				.a(com.a.a.b.a.b.LIFO)
				.c(2 * 1024 * 1024)
				.d(50 * 1024 * 1024).e(1000).b();
		e_2.a().a(config);
		context = this;
		bitmapUtils = new BitmapUtils(this);

		UserSession.getInstance().fetchAds();
		// loadProducts and the code below check this for null before showing it.
		loadingDialog = LoadingDialog.create(this);
		
		contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.btn_back);
		collectIcon = (ImageView) findViewById(R.id.iv_collect_i);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		backButton.setOnClickListener(this);
		findViewById(R.id.btn_collect_i).setOnClickListener(this);
		shareButton.setOnClickListener(this);

		int screenWidth;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// The package id comes from the "id" extra and may be null, which onStop checks before
		// recording.
		packageId = getIntent().getStringExtra("id");

		String log = "packageid-->" + packageId;
		// The extra key is spelled "isScrol" and must match the sender's key.
		isScroll = getIntent().getBooleanExtra("isScrol", false);

		titleView.setText("尚品");
		// Only when isNetworkConnected returns false does it start a HistoryStore list task for
		// "ins_base_info" into insList.
		if(!com.baidu.android.pushservice.a.b.c.isNetworkConnected(context)){
			HistoryStore.startListTask(context, "ins_base_info", handler, insList, 300);
		}
		final String packageId2 = packageId;

		if (loadingDialog != null)
			loadingDialog.show();
		// The package load starts whether or not the check above found a network.
		new Thread(new PackageLoadTask(JinNangInfoActivity1.this, packageId2))
				.start();

		if (UserSession.getInstance().isLoggedIn()) {
			new ActionHelper(this).submitFeedback("look", handler,
					"packageId", "0", 0, packageId, "add");
		}
		 
	}

	/**
	 * Sets the result only on the first press of back, since a held key has a repeat count above
	 * 0. The super call then handles the key as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {


			Intent intent = new Intent();
			intent.putExtra("collInspirationPosition", collInspirationPosition);
			intent.putExtra("collProductPosition", collProductPosition);
			intent.putExtra("isCollIns", collIns);
			intent.putExtra("isCollPro", false);
			intent.putExtra("collProNum", 0);
			intent.putExtra("numIns", insCount);
			setResult(4, intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets deviceId, versionName, sessionId and token, which onStop later passes to HistoryStore.
	 * The promotion request is made only with a non-empty token.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		pageStats.startMonitoring();
		deviceId = HistoryStore.getDeviceId2(context);
		versionName = "3.1.1";
		sessionId = HistoryStore.currentTime();
		token = UserSession.getInstance().getToken();
		if (token!= null && token.length() > 0) {
			ActionHelper helper = new ActionHelper(this);
			ApiClient client = new ApiClient();
			helper.fetchPromotion(handler, client, token, packageId);
		}
		// When the app comes back from the background, a new timestamp is stored and the
		// background flag is cleared.
		if (HistoryStore.isInBackground(context)) {
			userIdentity = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, userIdentity);
		}
		
	}

	/**
	 * Records the browse and inspiration visit, using the sessionId from onStart and a new netId
	 * timestamp. fromType falls back to "0" when the extra is missing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		pageStats.stopMonitoring(); 
		netId = HistoryStore.currentTime();
		if (packageId != null) {
			HistoryStore.saveBrowseRecord(context, deviceId, versionName, packageId,
					"1", sessionId, netId, token);
		}
		fromType = getIntent().getStringExtra("fromType");
		if(fromType == null){
			fromType = "0";
		}
		if (packageId != null) {
			HistoryStore.saveInspiration(context, deviceId, packageId,
					fromType, sessionId, netId, token);
		}
		PowerManager pManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pManager.isScreenOn();
		// If the app has left the foreground or the screen is off, a login record is saved with
		// this stop time and the background flag is set, which onStart clears later.
		if (!HistoryStore.isAppInForeground(getApplicationContext())
				|| !isScreenOn) {
			clientIp = HistoryStore.currentTime();
			userIdentity = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, deviceId, versionName,
					userIdentity, clientIp, token);
			HistoryStore.saveBackgroundState(context, true, userIdentity);
		}
	}
 
}
