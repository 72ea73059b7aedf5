/*
 * Shows a product's price trend over up to 360 days, with a seller list and a history list.
 * onCreate reads the product's details from the intent and binds the views. When a product id is
 * present, it starts the PriceFetcher and PriceHistoryLoader threads and queues a delayed message
 * on priceHandler. The static helpers take the activity and fill its shared lists and chart
 * fields: the show methods copy loaded lists into displayed ones, and parsePriceHistory builds
 * chart points and statistics. Leaving by back button or back key starts SuspensionService for
 * some platforms. onStart and onStop record session and page-view statistics through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ConcentrateListAdapter;
import com.rallarix.mymall.common.other.DateUtils;
import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.DetailShadowView;
import com.rallarix.mymall.custom.GeomarkView;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.model.ProductItem;
import com.rallarix.mymall.service.SuspensionService;
import com.rallarix.mymall.session.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品价格走势
 * 
 * 
 */
public class ProductPriceActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Reset to 0 in onCreate just before the delayed message is queued.
	 */
	protected long lastUpdateTime;

	// 错误文案
	String fallback = "";

	// 统计基本参数
	private String deviceId, deviceExtra, sessionId, deviceToken, userKey,
			stopTime, screenOffTime;

	// 地区列表
	List<Map<String, String>> regionList;

	// 最多天数
	int maxDays = 360;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 102 updates a row. Subtracting getFirstVisiblePosition turns the
		// returned adapter position into a child index among the rows on screen. Example: position
		// 7 with the first visible row at 5 gives child 2. A row scrolled off screen gives a null
		// child or a negative index, and the method returns without changes.
		if (resultCode == 102) {

			// 收藏商品的项目
			int position = data.getIntExtra(
					"collInspirationPosition", -1);

			ListView historyList = priceList;

			// 收藏状态
			boolean isSelected = data.getBooleanExtra("", false);

			// 收藏数量
			int count = data.getIntExtra("", -1);

			int yushu = position - historyList.getFirstVisiblePosition();

			View view = historyList.getChildAt(yushu);

			if (view == null || yushu < 0) {
				return;
			}
			TextView likeNumText = (TextView) view
					.findViewById(R.id.txt_favourite_num);
			ImageView favouriteIcon = (ImageView) view
					.findViewById(R.id.icon_image);

			if (likeNumText != null) {
				// The new count is the number shown in the row plus the returned delta. Example:
				// label "12" and delta 1 give 13, which is written to the item and the label. A
				// non-numeric label makes parseInt throw.
				int likeCount = Integer.parseInt(likeNumText.getText()
						.toString())
						+ count;
				historyItems.get(yushu).setLikeCount(String.valueOf(likeCount));
				historyItems.get(yushu).setSelected(isSelected);
				if (favouriteIcon != null) {
					favouriteIcon.setBackgroundResource(R.drawable.details_icon_favouritey);
				}
				likeNumText.setText(String.valueOf(likeCount));

			}
		}
	}

	/**
	 * Created on the first showSellerList call and only refreshed afterwards.
	 */
	ProductPriceAdapter priceAdapter;
	/**
	 * Created on the first showHistoryList call and reused afterwards.
	 */
	ConcentrateListAdapter historyAdapter;
	LinearLayout priceContainer;
	LinearLayout historyContainer;

	private DetailShadowView shadowView;

	// 图表相关
	List<Double> xValues;
	List<Double> yValues;
	GeomarkView priceChart;
	TextView minPriceLabel;
	TextView maxPriceLabel;
	TextView avgPriceLabel;
	/**
	 * Written by parsePriceHistory. maxValue starts at 0.0 and only grows, while minValue restarts
	 * from the day-0 price on each parse.
	 */
	Double maxValue = 0.0;
	Double avgValue = 0.0;
	Double minValue = 0.0;

	private TextView dateRangeLabel;

	// 图表数据是否加载完毕
	boolean dataLoaded = false;

	// 同款列表
	ListViewForScrollView sellerList;

	// 价格历史
	ListViewForScrollView priceList;

	ArrayList<List<ProductItem>> sectionItems = new ArrayList<List<ProductItem>>();
	ArrayList<ProductItem> sellerItems = new ArrayList<ProductItem>();
	/**
	 * Staging list. showSellerList copies it into sellerItems, the list the adapter holds, so the
	 * adapter keeps the same list object.
	 */
	ArrayList<ProductItem> loadedSellers = new ArrayList<ProductItem>();

	ArrayList<InspirationItem> historyItems = new ArrayList<InspirationItem>();
	/**
	 * Staging list that showHistoryList copies into historyItems before handing them to the
	 * adapter.
	 */
	ArrayList<InspirationItem> loadedHistory = new ArrayList<InspirationItem>();

	/**
	 * Receives the delayed 332 message queued in onCreate and the 500 message from
	 * parsePriceHistory; onDestroy clears its pending messages.
	 */
	public Handler priceHandler = new PriceHandler(this);

	// 启动悬浮窗
	private void startSuspensionService() {

		Intent intent = new Intent(ProductPriceActivity.this,SuspensionService.class);
		// The intent is also kept in the ServiceIntentHolder singleton before startService, and it
		// carries every product field read in onCreate.
		ServiceIntentHolder.getInstance().serviceIntent = intent;
		intent.putExtra("url", url);
		intent.putExtra("platform", platform);
		intent.putExtra("productId", productId);
		intent.putExtra("", extraId);
		intent.putExtra("productType", productType);
		intent.putExtra("productName", productName);
		intent.putExtra("price", price);
		intent.putExtra("orgPrice", orgPrice);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("bigImageUrl", bigImageUrl);
		intent.putExtra("discount", discount);
		startService(intent);
		
	}

	// 用已加载的同款数据刷新列表
	static void showSellerList(ProductPriceActivity activity) {
		// Rebuilds sellerItems from loadedSellers. priceContainer is revealed only when at least
		// one seller exists; an empty list leaves its visibility as it was.
		activity.sellerItems.clear();
		for (int i = 0; i < activity.loadedSellers.size(); i++) {
			activity.sellerItems.add(activity.loadedSellers.get(i));
		}
		if (activity.sellerItems.size() > 0) {
			activity.priceContainer.setVisibility(View.VISIBLE);
		}
		// The adapter wraps sellerItems itself, so later calls only need notifyDataSetChanged.
		if (activity.priceAdapter == null) {
			activity.priceAdapter = new ProductPriceAdapter(activity, activity,
					activity.sellerItems);
			activity.sellerList.setAdapter(activity.priceAdapter);
		} else {
			activity.priceAdapter.notifyDataSetChanged();
		}
	}

	static void onSellerSelected(ProductPriceActivity activity, ProductItem item) {
	}

	// 用已加载的数据刷新列表
	static void showHistoryList(ProductPriceActivity activity,
			ListViewForScrollView listView) {
		// Copies loadedHistory into historyItems before the adapter is updated or created.
		activity.historyItems.clear();
		for (int i = 0; i < activity.loadedHistory.size(); i++) {
			activity.historyItems.add(activity.loadedHistory.get(i));
		}
		if (activity.historyAdapter != null) {
			activity.historyAdapter.setData(activity.historyItems);
			// An existing adapter whose count is above 2 gets 3 more before refreshing; for
			// example, 4 becomes 7.
			if (activity.historyAdapter.count > 2) {
				activity.historyAdapter.count += 3;
			}
			activity.historyAdapter.notifyDataSetChanged();
		} else {
			// The first call builds the adapter with priceHandler and attaches it to the list view
			// passed in.
			activity.historyAdapter = new ConcentrateListAdapter(activity,
					activity.historyItems, true, false, true, activity.priceHandler);
			listView.setAdapter(activity.historyAdapter);
		}
	}

	// 解析价格历史, 生成图表的坐标数据
	static void parsePriceHistory(ProductPriceActivity activity,
			String historyJson, String currentPrice, String messageObject) {
		try {
			// Keys 0 to maxDays are x positions, with maxDays being today and holding the current
			// price. Records are walked from the last array entry back to the first. Each record
			// with a positive day gap moves the cursor back by that gap. Example: maxDays 360,
			// current price 99, a record 10 days back at 120: key -360 gets 120 and key 350 gets
			// 120. The chart then gets points (350,120), (360,120) and (360,99), a step down to
			// today's price.
			JSONArray history = new JSONArray(historyJson);
			Map<Integer, Double> priceByDay = new HashMap<Integer, Double>();
			double lastPrice = Double.parseDouble(currentPrice);
			int day = activity.maxDays;
			priceByDay.put(day, Double.valueOf(currentPrice));
			Date laterDate = new Date();
			if (history.length() > 0) {
				int elapsed = 1;
				// 从最近的记录往前处理
				for (int index = history.length(); index > 0; index--) {
					JSONObject item = history.getJSONObject(index - 1);
					double itemPrice = Double.parseDouble(item.getString("price"));
					Date itemDate = DateUtils.parseDate(item.getString("data"));
					int days = DateUtils.daysBetween(itemDate, laterDate);
					// Records dated on or after the later date give no positive gap and are
					// skipped.
					if (days <= 0) {
						continue;
					}
					// 负数键记录同一天的另一个价格点, 用于画出阶梯线
					priceByDay.put(-day, itemPrice);
					// A record older than the remaining window is pinned to day 0, and the walk
					// stops.
					if (days > activity.maxDays - elapsed) {
						day = 0;
					} else {
						day -= days;
					}
					priceByDay.put(day, itemPrice);
					if (day == 0) {
						break;
					}
					elapsed += days;
					laterDate = itemDate;
					lastPrice = itemPrice;
					if (elapsed >= activity.maxDays || day <= 0) {
						break;
					}
				}
				// If the walk ends before day 0, the oldest processed price is copied to day 0, so
				// the line reaches the left edge. An empty history does the same with the current
				// price.
				if (day != 0) {
					priceByDay.put(0, lastPrice);
				}
			} else {
				priceByDay.put(0, lastPrice);
			}

			int count = 0;
			Double sum = 0.0;
			// Every path above puts a value at key 0, so the minimum can start from it.
			activity.minValue = priceByDay.get(0);
			activity.xValues.clear();
			activity.yValues.clear();
			// Sweeping days in ascending order makes x values ascending. The statistics count one
			// point per day key and ignore step points. Example: keys 0→100, 350→120 and 360→99
			// give a minimum of 99, a maximum of 120 and an average of 319/3 ≈ 106.33.
			for (int i = 0; i <= activity.maxDays; i++) {
				Double dayPrice = priceByDay.get(i);
				if (dayPrice != null) {
					Integer stepKey = -i;
					if (priceByDay.containsKey(stepKey)) {
						activity.xValues.add(Double.valueOf(i));
						activity.yValues.add(priceByDay.get(stepKey));
					}
					activity.xValues.add(Double.valueOf(i));
					activity.yValues.add(dayPrice);
					count++;
					sum = sum + dayPrice;
					activity.maxValue = activity.maxValue <= dayPrice ? dayPrice
							: activity.maxValue;
					activity.minValue = activity.minValue <= dayPrice ? activity.minValue
							: dayPrice;
					activity.avgValue = sum / count;
				}
			}
			activity.dataLoaded = true;
			Message message = new Message();
			message.what = 500;
			message.obj = messageObject;
			activity.priceHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 参数
	String url, platform, productId, extraId;
	String productName, price, orgPrice, imageUrl, bigImageUrl,discount,
			productType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img_btn:

			finish();
			// platform must be non-null here because equals is called on it. The service starts
			// only for an empty platform or "tmall", after finish has been requested.
			if(platform.equals("")||platform.equals("tmall")){
				startSuspensionService();
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_price);

		findViewById(R.id.title_bar_layout);
		ImageView backBtn = (ImageView) findViewById(R.id.back_img_btn);
		backBtn.setOnClickListener(this);

		dateRangeLabel = (TextView) findViewById(R.id.txt_sortnum);
		priceContainer = (LinearLayout) findViewById(R.id.txt_detailtype);
		historyContainer = (LinearLayout) findViewById(R.id.txt_likenum);
		minPriceLabel = (TextView) findViewById(R.id.txt_url);
		maxPriceLabel = (TextView) findViewById(R.id.txt_region);
		avgPriceLabel = (TextView) findViewById(R.id.txt_number);

		// 地区列表
		regionList = UserSession.getInstance().regionList;

		// 初始化日期范围
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		Date endDate = cal.getTime();

		// 取一年之前的日期范围
		cal.add(1, -1);
		Date startDate = cal.getTime();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

		dateRangeLabel.setText(dateFormat.format(startDate).toString() + "-"
				+ dateFormat.format(endDate).toString());

		url = getIntent().getStringExtra("url");

		if (url != null) {
			url = url.replaceAll("", "&");
		}
		platform = getIntent().getStringExtra("platform");
		productId = getIntent().getStringExtra("productId");
		extraId = getIntent().getStringExtra("");
		productName = getIntent().getStringExtra("productName");
		price = getIntent().getStringExtra("price");
		orgPrice = getIntent().getStringExtra("orgPrice");
		imageUrl = getIntent().getStringExtra("imageUrl");
		bigImageUrl = getIntent().getStringExtra("bigImageUrl");
		discount = getIntent().getStringExtra("discount");
		productType = getIntent().getStringExtra("productType");

		sellerList = (ListViewForScrollView) findViewById(R.id.listview_categects);
		sellerList.setOnItemClickListener(new SellerItemClickListener(this));

		priceList = (ListViewForScrollView) findViewById(R.id.scollview_datalist);
		priceList.setOnItemClickListener(new PriceItemClickListener(this));

		xValues = new ArrayList<Double>();
		yValues = new ArrayList<Double>();

		priceChart = (GeomarkView) findViewById(R.id.price_chart);
		shadowView = (DetailShadowView) findViewById(R.id.price_shadow);
		priceChart.shadowView = shadowView;

		priceChart.getLayoutParams();

		// parsePriceHistory uses this both as today's x position and as the chart width in days.
		maxDays = 360;

		// Without a product id, nothing is fetched and the chart stays empty. The two threads run
		// independently, and no order between their results is enforced here.
		if (productId != null) {

			Thread loadThread;

			loadThread = new Thread(new PriceFetcher(this, platform, productId,
					price, discount));
			loadThread.start();

			lastUpdateTime = 0;
			priceHandler.sendEmptyMessageDelayed(332, 1000);

			loadThread = new Thread(new PriceHistoryLoader(this));
			loadThread.start();

		}

	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.activity_bluetooth_setting);
		super.onDestroy();
		// Clears messages already queued, such as the delayed one from onCreate; messages sent
		// later are not affected.
		if (priceHandler != null) {
			priceHandler.removeCallbacksAndMessages(null);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key starts the service for the same platforms as the back button, then
			// falls through to the default back handling.
			if(platform.equals("")||platform.equals("tmall")){
			startSuspensionService();
			}
			
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Gathers the identifiers that onStop's page-view record uses; deviceToken holds the time
		// the page became visible. A session id is created and saved only when AppUtils reports a
		// new session.
		deviceId = AppUtils.getDeviceId(getApplicationContext());

		deviceExtra = "";
		deviceToken = AppUtils.currentTime();
		userKey = UserSession.getInstance().getUserKey();

		if (AppUtils
				.isNewSession(getApplicationContext())) {
			// 本次会话开始时间
			sessionId = AppUtils.currentTime();
			// 存储当前会话id
			AppUtils.saveSessionState(getApplicationContext(),false,
					sessionId);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 标记当前视图的结束时间
		stopTime = AppUtils.currentTime();
		// Records the page view from deviceToken to stopTime. When the app has left the foreground
		// or the screen is off, it also records the session end and saves the session state with
		// true.
		AppUtils.recordPageView(getApplicationContext(), deviceId, deviceExtra,
				"", "", deviceToken, stopTime, userKey);
		PowerManager pManager = (PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		// 屏幕当前的状态
		boolean isScreenOn = pManager.isScreenOn();
		if (!AppUtils
				.isAppInForeground(getApplicationContext())
				|| !isScreenOn) {
			screenOffTime = AppUtils.currentTime();
			sessionId = AppUtils.getSessionId(getApplicationContext());
			AppUtils.recordSessionEnd(getApplicationContext(), deviceId,
					deviceExtra, sessionId, screenOffTime, userKey);
			AppUtils.saveSessionState(getApplicationContext(), true,
					sessionId);
		}
	}
}
