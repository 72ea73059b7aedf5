/*
 * Runs a browse screen with an auto-scrolling ad carousel, a section list, and two tab-switched
 * lists of packages and hot products. Each kind of data is loaded from cache through
 * HistoryStore.startArrayTask, with codes 300 to 303 sent to handler, and from the network by
 * fetch runnables. Parsing fills a staging list (packageInfos2, lis2, sectionInfos2, tempMaps or
 * bannerMaps), and a matching load method then copies it into the list its adapter holds. onStart
 * and onStop record browse times and session state through HistoryStore, and onResume and onPause
 * start and stop the carousel.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ProductAdapter;
import com.rallarix.mymall.adapter.ProductListAdapter;
import com.rallarix.mymall.adapter.ProductListAdapter2;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WonderfulPlanActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this activity in onCreate; null until then.
	 */
	Context context = null;

	PlanPagerAdapter adPagerAdapter;
	ProductListAdapter2 productListAdapter;
	ProductListAdapter packageListAdapter;
	ProductAdapter productAdapter;
	/**
	 * sectionInfos is the list bound to the section adapter; sectionInfos2 is the staging list
	 * that parseSectionInfo fills.
	 */
	ArrayList<ProductDetail> sectionInfos = new ArrayList<ProductDetail>(); // 板块信息List
	ArrayList<ProductDetail> sectionInfos2 = new ArrayList<ProductDetail>(); // 板块信息List

	/**
	 * Same pair for packages: packageInfos is bound to packageListAdapter, and packageInfos2 is
	 * filled by parsePackageInfo.
	 */
	ArrayList<ProductDetail> packageInfos = new ArrayList<ProductDetail>(); // 套餐信息List
	ArrayList<ProductDetail> packageInfos2 = new ArrayList<ProductDetail>(); // 套餐信息List

	String accountId;
	String deviceInfo;
	String channelId;
	String appVersion;

	TextView titleView;
	AutoScrollViewPager adPager;
	ListViewForScrollView sectionListForScrollView;
	ListViewForScrollView packageListForScrollView;
	ListViewForScrollView productListForScrollView;
	private ImageView cartImageButton;
	private ImageView searchImageButton;
	private ImageView backImageButton;

	private TextView packageHotTextView;
	private TextView productHotTextView;

	LinearLayout pageDotLinearLayout;
	List<ImageView> imageViewList = null;

	/**
	 * Carousel position; only its value modulo pageCount picks the focused dot.
	 */
	int currentItemIndex = 0;

	/**
	 * Number of ads; loadAdPager and initPageDots both read it, so it must be set before either
	 * runs.
	 */
	int pageCount = 0;
	/**
	 * Milliseconds between carousel auto-scrolls, passed to setInterval; quarter is the scroll
	 * duration factor, so 3.0 makes each slide animation three times as long.
	 */
	int refreshInterval = 4000;
	double quarter = 3.0;
	private LinearLayout topLayout;
	private NetworkMonitor titleBarHelper;
	List<String> bannerImageUrls = new LinkedList<String>();
	List<String> imgData = new LinkedList<String>();

	/**
	 * Created when the activity is constructed, so it exists before onCreate hands it to the cache
	 * tasks and the adapters.
	 */
	protected Handler handler = new WonderfulPlanHandler(this);
	/**
	 * Each single-element array goes to HistoryStore.startArrayTask in onCreate with its own code:
	 * ads 300, packages 301, products 302, sections 303.
	 */
	String[] adData = { "" };
	String[] hotPackageData = { "" };
	String[] hotProductData = { "" };
	String[] sectionData = { "" };
	private Resources resources;
	BitmapUtils fb;// 图片加载工具
	/**
	 * displayProducts is bound to productAdapter; lis2 is the staging list that parseProductInfo
	 * fills.
	 */
	List<Map<String, Object>> displayProducts = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> lis2 = new ArrayList<Map<String, Object>>();
	/**
	 * bannerMaps with bannerImageUrls, and tempMaps with imgData, are two separate pairs of ad
	 * lists, filled by loadBanners and parseAdInfo(String) respectively.
	 */
	List<Map<String, Object>> bannerMaps = new ArrayList<Map<String, Object>>();

	List<Map<String, Object>> tempMaps = new ArrayList<Map<String, Object>>();
	private String deviceId;
	private String platformType;
	private String startTime;
	private String endTime;
	private String userId;
	private String sessionId;
	private String exitTime;

	/**
	 * Returns a JSON string with "mac" and "device_id", or null if any step throws, in which case
	 * onCreate's text becomes "getDeviceInfo=null".
	 */
	private static String buildDeviceInfo(Context context) {
		String deviceInfo = null;
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// device_id falls back from the telephony id to the MAC address and then to
			// ANDROID_ID; isEmpty treats null and "" alike, so either one moves on to the next
			// source.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			deviceInfo = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	/**
	 * 加载特色套餐
	 * 
	 * @param pageNum
	 */
	@SuppressWarnings("deprecation")
	private void loadPackages(int pageNum) {
		new Thread(new FetchHotPackageRunnable(this, 1)).start();
	}

	private void loadProducts(int pageNum) {
		new Thread(new FetchHotProductRunnable(this, 1)).start();
	}

	/**
	 * 用缓存的套餐数据刷新套餐列表
	 */
	void loadPackageList(ListViewForScrollView listView) {
		// Cleared and refilled rather than replaced, because the adapter keeps this list object
		// and notifyDataSetChanged only redraws it. The adapter is built on the first call only,
		// so later calls ignore the listView argument.
		packageInfos.clear();
		for (int i = 0; i < packageInfos2.size(); i++) {
			packageInfos.add(packageInfos2.get(i));
		}
		if (packageListAdapter != null) {
			packageListAdapter.notifyDataSetChanged();
		} else {
			packageListAdapter = new ProductListAdapter(this, packageInfos,
					true, false, handler);
			listView.setAdapter(packageListAdapter);
		}
	}

	/**
	 * 解析广告列表
	 */
	void parseAdInfo(String json) throws JSONException {
		// Same parsing as loadBanners, but into tempMaps and imgData.
		parseAdInfo(json, tempMaps, imgData);
	}

	/**
	 * 网络返回的广告列表先解析到暂存列表，handler 收到 203 后再拷贝到显示列表
	 */
	void loadBanners(String json) throws JSONException {
		parseAdInfo(json, bannerMaps, bannerImageUrls);
	}

	private static void parseAdInfo(String json, List<Map<String, Object>> tempMaps,
			List<String> imgData) throws JSONException {
		// tempMaps and imgData are rebuilt together, so index i in both refers to the same ad.
		// Both are cleared first, so a JSONException on a missing key leaves them partly filled.
		tempMaps.clear();
		imgData.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Every ad must carry albumImageUrl, activityId, albumName and activityType; albumName
			// is stripped of HTML markup.
			map.put("albumImageUrl", object.getString("albumImageUrl"));
			map.put("activityId", object.getString("activityId"));
			map.put("albumName", Html.fromHtml(object.getString("albumName"))
					.toString());
			map.put("activityType", object.getString("activityType"));
			tempMaps.add(map);
			imgData.add(object.getString("albumImageUrl"));
		}
	}

	/**
	 * 用缓存的单品数据刷新单品列表
	 */
	void loadProductList(ListViewForScrollView listView) {
		// Same copy-in-place rule as loadPackageList: displayProducts stays the adapter's list, and
		// lis2 is the staging list.
		displayProducts.clear();
		for (int i = 0; i < lis2.size(); i++) {
			displayProducts.add(lis2.get(i));
		}
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		} else {
			productAdapter = new ProductAdapter(this, displayProducts, handler);
			listView.setAdapter(productAdapter);
		}
	}

	/**
	 * 解析套餐列表
	 */
	void parsePackageInfo(String json) throws JSONException {
		// Staging only: the visible packageInfos changes when loadPackageList next copies this
		// list.
		packageInfos2.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			String packageId = object.getString("packageId");
			String packageTitle = Html.fromHtml(
					object.getString("packageTitle")).toString();
			String packageImage = object.getString("packageImage");
			String packageType = object.getString("packageType");
			String favNum = object.getString("favNum");
			ProductDetail detail = new ProductDetail(packageId, packageTitle,
					favNum, packageImage, null, false, packageType);
			packageInfos2.add(detail);
		}
	}

	/**
	 * 用缓存的板块数据刷新板块列表
	 */
	void loadSectionList(ListViewForScrollView listView) {
		// Copies in place as above. On each refresh, once more than two rows are shown, lastPosition
		// grows by three.
		sectionInfos.clear();
		for (int i = 0; i < sectionInfos2.size(); i++) {
			sectionInfos.add(sectionInfos2.get(i));
		}
		if (productListAdapter != null) {
			productListAdapter.setItems(sectionInfos);
			if (productListAdapter.lastPosition > 2) {
				productListAdapter.lastPosition += 3;
			}
			productListAdapter.notifyDataSetChanged();
		} else {
			productListAdapter = new ProductListAdapter2(this, sectionInfos,
					false, false, true, handler);
			listView.setAdapter(productListAdapter);
		}
	}

	/**
	 * 解析热销单品列表
	 */
	void parseProductInfo(String json) throws JSONException {
		// Staging only, shown once loadProductList copies it into displayProducts.
		lis2.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("platform", object.getString("platform"));
			map.put("favNum", object.getString("favNum"));
			map.put("productId", object.getString("productId"));
			map.put("productName",
					Html.fromHtml(object.getString("productName")).toString());
			map.put("productUrl", object.getString("productUrl"));
			// price and orgPrice both take productPrice, so the two are always equal for these
			// rows.
			map.put("price", object.getString("productPrice"));
			map.put("orgPrice", object.getString("productPrice"));
			map.put("packageId", object.getString("packageId"));
			map.put("packageTitle", object.getString("packageTitle"));
			String imageText = object.getString("imageText");
			JSONArray imageArray = new JSONArray(imageText);
			// Only the first image is used, for both imageUrl and bigImageUrl; with an empty
			// imageText array the map gets neither key.
			if (imageArray.length() > 0) {
				JSONObject imageObject = imageArray.getJSONObject(0);
				map.put("imageUrl", imageObject.getString("attributeImageUrl"));
				map.put("bigImageUrl",
						imageObject.getString("attributeImageUrl"));
			}
			lis2.add(map);
		}
	}

	/**
	 * 初始化或刷新广告轮播
	 */
	void loadAdPager() {
		// On first creation the pager starts at pageCount * 500 so it can be swiped backward
		// a long way. Positions are read modulo pageCount, as in initPageDots. For example,
		// with 4 ads it starts at page 2000, and 2000 % 4 = 0 is the first ad. pageCount must
		// be set before the first call.
		if (adPagerAdapter != null) {
			adPagerAdapter.notifyDataSetChanged();
		} else {
			// The pager is set up once, here; later calls only redraw, so the interval, factor and
			// listeners set below never change afterwards.
			adPagerAdapter = new PlanPagerAdapter(this);
			adPager.setAdapter(adPagerAdapter);
			adPager.setCurrentItem(pageCount * 500);
			adPager.setInterval(refreshInterval);
			adPager.setAutoScrollDurationFactor(quarter);
			adPager.setOnPageChangeListener(new PlanPageChangeListener(this));
			// Starts scrolling after a 1 ms delay; onResume restarts it with no delay argument.
			adPager.startAutoScroll(1);
			adPager.setOnTouchListener(new PlanTouchListener(this));
		}
	}

	/**
	 * 解析板块列表
	 */
	void parseSectionInfo(String json) throws JSONException {
		// Staging only, shown once loadSectionList copies it into sectionInfos.
		sectionInfos2.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			String sectionId = object.getString("sectionId");
			String secName = Html.fromHtml(object.getString("secName"))
					.toString();
			String secImageUrl = object.getString("secImageUrl");
			ProductDetail detail = new ProductDetail(sectionId, secName,
					"add", secImageUrl);
			sectionInfos2.add(detail);
		}
	}

	/**
	 * 初始化轮播指示点
	 */
	void initPageDots() {
		// Adds one dot per ad and focuses the dot at currentItemIndex % pageCount. With
		// pageCount 0 the loop never runs, so the modulo never divides by zero. Only
		// imageViewList is reset here; views already in page_dot_layout stay, so callers must
		// clear it before calling again.
		imageViewList = new LinkedList<ImageView>();
		pageDotLinearLayout = (LinearLayout) findViewById(R.id.page_dot_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				com.baidu.android.pushservice.a.b.c.dpToPx(this, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(this, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(this, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(this, 2.0F));
		imageViewList.clear();
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(this);
			// For pageCount 4 and currentItemIndex 2001, 2001 % 4 = 1, so the second dot is
			// focused.
			if (i == currentItemIndex % pageCount) {
				dot.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dot.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			dot.setLayoutParams(params);
			imageViewList.add(dot);
			pageDotLinearLayout.addView(dot);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.divider_left_img:
			Intent search_iten = new Intent(this, SearchLenovoActivity.class);
			search_iten.putExtra("isSearchType", "inspiration");
			startActivity(search_iten);
			break;
		case R.id.title_bar_back:
			finish();
			break;
		// The two tab labels swap background, text colour and visible list, so only one of the
		// package and product lists shows at a time.
		case R.id.titleright1:// 推荐
			packageHotTextView
					.setBackgroundResource(R.drawable.hot_left_bg_select);
			productHotTextView.setBackgroundResource(R.color.alpha);
			packageHotTextView.setTextColor(resources
					.getColor(R.color.white_color));
			productHotTextView.setTextColor(resources
					.getColor(R.color.gray_dark));

			// Padding is set again after setBackgroundResource because assigning a drawable
			// background resets a view's padding to that drawable's padding.
			packageHotTextView.setPadding(
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 左
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F),// 上
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 右
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F));// 下

			packageListForScrollView.setVisibility(View.VISIBLE);
			productListForScrollView.setVisibility(View.GONE);

			break;
		case R.id.titleright2:// 热卖
			packageHotTextView.setBackgroundResource(R.color.alpha);
			productHotTextView.setBackgroundResource(R.drawable.hot_left_bg_select);
			productHotTextView.setTextColor(resources
					.getColor(R.color.white_color));
			packageHotTextView.setTextColor(resources
					.getColor(R.color.gray_dark));
			productHotTextView.setPadding(
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 左
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F),// 上
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 右
					com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F));// 下

			packageListForScrollView.setVisibility(View.GONE);
			productListForScrollView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come first: every findViewById below returns null until the layout is inflated.
		setContentView(R.layout.activity_essentialservice);
		topLayout = (LinearLayout) findViewById(R.id.toplayout);
		titleBarHelper = new NetworkMonitor(this, this.topLayout);

		context = WonderfulPlanActivity.this;
		fb = new BitmapUtils(context);
		resources = this.getBaseContext().getResources();

		String deviceInfoText = "getDeviceInfo=" + buildDeviceInfo(context);
		sectionListForScrollView = (ListViewForScrollView) findViewById(R.id.essential_search_ListListView);
		packageListForScrollView = (ListViewForScrollView) findViewById(R.id.wonderful_plan_recommend_gridview);// 套餐推荐
		productListForScrollView = (ListViewForScrollView) findViewById(R.id.wonderful_plan_hot_gridview);// 热销单品

		searchImageButton = (ImageView) findViewById(R.id.divider_left_img);
		backImageButton = (ImageView) findViewById(R.id.title_bar_back);
		cartImageButton = (ImageView) findViewById(R.id.divider_center_cart);

		packageHotTextView = (TextView) findViewById(R.id.titleright1);
		productHotTextView = (TextView) findViewById(R.id.titleright2);
		packageHotTextView.setOnClickListener(this);
		productHotTextView.setOnClickListener(this);

		backImageButton.setOnClickListener(this);
		cartImageButton.setOnClickListener(this);

		searchImageButton.setOnClickListener(this);

		packageHotTextView
				.setBackgroundResource(R.drawable.hot_left_bg_select);
		packageHotTextView.setPadding(
				com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 左
				com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F),// 上
				com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 10.0F), // 右
				com.baidu.android.pushservice.a.b.c.dpToPx(WonderfulPlanActivity.this, 5.0F));// 下

		sectionListForScrollView
				.setOnItemClickListener(new SectionItemClickListener(this));
		packageListForScrollView
				.setOnItemClickListener(new PlanItemClickListener(this));
		productListForScrollView
				.setOnItemClickListener(new PackageItemClickListener2(this));

		bannerImageUrls = new LinkedList<String>();

		titleView = (TextView) findViewById(R.id.essential_search_top1);

		adPager = (AutoScrollViewPager) findViewById(R.id.viewpager);

		searchImageButton.setFocusable(true);
		searchImageButton.setFocusableInTouchMode(true);
		searchImageButton.requestFocus();

		// 广告列表缓存加载
		HistoryStore.startArrayTask(context, "ins_ad", handler, adData, 300);

		// 加载热门套餐缓存数据
		HistoryStore.startArrayTask(context, "ins_hotpackage", handler,
				hotPackageData, 301);
		// 加载热门单品缓存数据
		HistoryStore.startArrayTask(context, "ins_hotproduct", handler,
				hotProductData, 302);
		HistoryStore.startArrayTask(context, "ins_section", handler,
				sectionData, 303);
		// The cache tasks and network fetches all start here without waiting for each other, so
		// their handler messages can arrive in any order.
		new Thread(new FetchSectionRunnable(this, 1)).start();

		loadPackages(1);
		loadProducts(1);

		// 加载广告列表
		new Thread(new FetchAdRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so the carousel only scrolls while this activity is in the
		// foreground.
		adPager.stopAutoScroll();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adPager.startAutoScroll();
	}

	@Override
	protected void onStart() {

		super.onStart();
		titleBarHelper.startMonitoring();
		
		// Each start opens a browse record: startTime here, endTime in onStop. If HistoryStore
		// holds the background flag set by onStop, a new sessionId is taken from the current time
		// and the flag is cleared.
		deviceId = HistoryStore
				.getDeviceId2(context);
		platformType = "3";
		startTime = HistoryStore.currentTime();
		userId = UserSession.getInstance().getToken();

		if (HistoryStore.isInBackground(context)) {
			
			sessionId  = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context,false,sessionId);
		}
				
		// On the first start the adapters are still null, because they are only built when fetched
		// data is shown, so only later starts, such as returning to this screen, fetch packages
		// and products again.
		if (packageListAdapter != null) {
			loadPackages(1);
		}

		if (productAdapter != null) {
			loadProducts(1);
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		titleBarHelper.stopMonitoring();
		
		// Closes the browse record opened in onStart, with two empty fields.
		endTime = HistoryStore.currentTime();
		HistoryStore.saveBrowseRecord(context, deviceId, platformType, "", "",
				startTime, endTime, userId);

		
		PowerManager powerManager = (PowerManager) context
				.getSystemService(context.POWER_SERVICE);
		boolean isScreenOn = powerManager.isScreenOn();
		
		// When the app has left the foreground or the screen is off, the session is logged with an
		// exit time and the background flag is set, which makes the next onStart open a new
		// sessionId.
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !isScreenOn)
		{
			exitTime = HistoryStore.currentTime();
			sessionId = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, deviceId, platformType,
					sessionId, exitTime, userId);
			
			HistoryStore.saveBackgroundState(context,true,sessionId);	
		}
				
	}
}
