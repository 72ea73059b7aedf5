/*
 * Search-result screen that shows products in a pull-to-load list or grid, with sort tabs, a
 * right-hand filter drawer, keyword tags and a price-history chart. onCreate finds the views,
 * reads the intent's "platform" extra through handleSourceMode, builds the filter rows and starts
 * a keyword-loading thread. Every search goes through loadProducts, which starts a
 * SearchResultTask thread. Background results come back through uiHandler, a StreetSearchHandler,
 * and parseProducts appends rows to productListCache. The list and grid adapters share the same
 * productList, and the static gridMode and instance fields hold state across instances, so
 * onCreate resets gridMode before the first load.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.Geomark;
import com.rallarix.mymall.model.ProductDetail;
import com.rallarix.mymall.model.SessionInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import m.framework.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetSearchActivity extends MyBaseActivity implements SensorEventListener, View.OnClickListener {
	Context context = null;
	/**
	 * Backing rows for both the list adapter and the grid adapter (both are built on this same
	 * list in onCreate); each map uses the string keys written by parseProducts.
	 */
	List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
	/**
	 * parseProducts appends parsed rows here rather than to productList; onCreate clears it before
	 * any load starts.
	 */
	List<Map<String, Object>> productListCache = new ArrayList<Map<String, Object>>();
	public View footerView = null;
	protected int pageSize;
	protected int pageIndex;
	protected int pageCount;
	protected String sourceType;
	PullToRefreshGridView gridPullView = null;
	GridView gridView = null;
	PullToRefreshListView listPullView = null;
	ListView listView = null;
	public ImageLoader loader;
	ImageView listModeIcon = null;
	ImageView gridModeIcon = null;
	LinearLayout tagContainer = null;
	View tagScroller = null;
	LinearLayout searchHistoryContainer = null;
	int tagCount = 0;
	private Drawable drawableCurrent;

	private TextView tabBrand;
	private TextView tabPrice;
	private TextView tabSortPrice;
	private TextView tabFilter;
	private ImageView tabIconComposite;
	private ImageView tabIconPreferential;
	private ImageView tabIconBrand;
	private ImageView tabIconPrice;
	private ImageView tabIconSearch;
	private TextView titleText;

	private boolean priceAscending = true;

	ArrayList<Map<String, Object>> platformList;

	private TextView tabPreferential;
	private TextView tabReset;

	private Button confirmButton;
	private TextView preferentialHint;

	private TextView emptyHintText;

	// 查询参数
	String sortType = "compositeSort";
	/**
	 * "1" after the price tab selects ascending order and "0" otherwise; it is reassigned only on
	 * the price tab.
	 */
	String sortDirection = "0";
	String searchMode;
	String initialSearch;
	String searchWord;
	/**
	 * Comma-joined platform flags of the checked platform rows, rebuilt each time the filter is
	 * confirmed; empty means no platform was checked.
	 */
	String selectedPlatforms = "";
	String selectedBrands = "";
	String minPrice = "";
	String maxPrice = "";

	ListViewForScrollView platformListView;
	private ListViewForScrollView priceListView;
	private ListViewForScrollView discountListView;
	StreetSearchAdapter platformAdapter;
	StreetSearchAdapter priceAdapter;
	StreetSearchAdapter discountAdapter;
	String startPlatform;
	private String endPlatform;
	private String startTime;

	private String stopTime;

	private String deviceId;

	private ImageView tagSearchIcon;
	EditText searchEdit;
	private String sessionId;

	private String endSessionId;
	LinearLayout loadingLayout = null;
	/**
	 * Number of day slots on the price chart's x axis; buildPriceHistory places the current price
	 * at this index and older prices to its left, down to index 0.
	 */
	int priceSegments = 90;
	TimerTask scrollTask;
	ImageView topButton;
	TextView resultCountText;
	Geomark geomarkView;
	private HorizontalScrollView tabScroller;
	View historyContainer;
	ImageView backToTopButton;
	int pageOffset;
	ScrollView scrollContainer;
	/**
	 * platformItems and platformFlags are parallel: index i holds a platform's display name and
	 * its flag, so they must always be filled and restored together.
	 */
	ArrayList<SessionInfo> platformItems = new ArrayList<SessionInfo>();
	ArrayList<SessionInfo> platformItemsBackup = new ArrayList<SessionInfo>();
	ArrayList<SessionInfo> platformFlags = new ArrayList<SessionInfo>();
	ArrayList<SessionInfo> platformFlagsBackup = new ArrayList<SessionInfo>();
	/**
	 * Filled with exactly three rows in onCreate; the confirm branch of onClick reads indexes 0 to
	 * 2 directly.
	 */
	ArrayList<SessionInfo> priceItems = new ArrayList<SessionInfo>();
	/**
	 * Five rows in onCreate; in onClick, row index i selects one fixed price band, from 0–199 up
	 * to 1000 and above.
	 */
	ArrayList<SessionInfo> discountItems = new ArrayList<SessionInfo>();
	protected boolean loadingFlag;
	protected int retryCount;
	private int screenWidth = 0;
	int itemWidth;
	// 商品缩略图高度
	int itemHeight;
	StreetSearchListAdapter listAdapter;
	StreetSearchGridAdapter gridAdapter;
	/**
	 * True while a first-page load is in flight, set by loadProducts from the requested page.
	 */
	boolean refreshing;

	/**
	 * Static, so it outlives this activity; onCreate forces it back to false to match the list
	 * view it makes visible.
	 */
	public static boolean gridMode = false;
	public static StreetSearchActivity instance;
	String sourceTitle;
	String currentWord;
	String searchText = "";
	String lastQuery;
	String lastSearchText;
	String priceHistory;
	// 价格走势：接口结果、当前价格与折扣
	String priceResult;
	String searchKeyword;
	String cityName;
	String tagType;

	private LinearLayout bottomBarLayout;

	ImageView filterIcon;
	private DrawerLayout drawerLayout;
	private boolean filterActive;


	/**
	 * X and Y of the chart points, kept the same length and cleared and refilled together by
	 * buildPriceHistory.
	 */
	List<Double> priceXList;
	List<Double> priceYList;

	BitmapUtils bitmapLoader;

	boolean priceDataReady;


	private Resources resources;

	private ColorStateList normalTextColor;

	LoadingDialog progressDialog;
	boolean dialogShown;

	private NetworkMonitor bottomBarHelper;
	int minPriceIndex;
	private SensorManager sensorManager;

	private Vibrator vibrator;
	/**
	 * Set to 1 before every sort or filter reload.
	 */
	int sortTabIndex;
	boolean suppressSearch;

	PointF touchPoint = new PointF();

	List<String> searchTags;
	List<String> searchWordTags;

	/**
	 * Starts at 1 and goes up on each shake, so each ChangeLabelTask gets its own id.
	 */
	private int requestId;
	protected int lastScrollY;
	protected boolean lastScrollX;
	private String brandDescription;
	protected int visibleItemCount;

	protected Handler uiHandler;

	/**
	 * Single timer shared by startAutoScroll; only one scroll task is kept scheduled on it at a
	 * time.
	 */
	Timer timer;

	/**
	 * Each call starts a new SearchResultTask thread and does not cancel an earlier one. The
	 * dialog is skipped while dialogShown is set, and the result is handled through uiHandler, not
	 * here.
	 */
	void loadProducts(int page) {
		if (!dialogShown) {
			progressDialog.show();
		}
		loadingLayout.setVisibility(android.view.View.GONE);
		refreshing = page == 1 ? true : false;
		new Thread(new SearchResultTask(StreetSearchActivity.this, page)).start();
	}

	protected ArrayList<ProductDetail> historyList;

	protected ApiClient priceCache;

	{
		// Instance initializer; it runs before the constructor body, so uiHandler, timer and the
		// tag and history lists exist before onCreate or any listener uses them.
		Boolean.valueOf(false);
		searchTags = new ArrayList<String>();
		searchWordTags = new ArrayList<String>();
		requestId = 1;
		uiHandler = new StreetSearchHandler(this);
		timer = new Timer();
		historyList = new ArrayList<ProductDetail>();
		new ArrayList<String>();
		new ArrayList<String>();
		priceCache = new ApiClient();
	}

	/**
	 * Gives all three text tabs the normal color and hides every sort icon except tabIconBrand,
	 * the list/grid toggle, which stays visible. It then shows the chosen icon and colors the
	 * chosen tab. Only a real sort tab triggers a page-1 reload; passing tabIconSearch just
	 * restyles.
	 */
	private void selectSortTab(TextView selectedTab, ImageView activeIcon) {
		tabBrand.setTextColor(normalTextColor);
		tabPrice.setTextColor(normalTextColor);
		tabSortPrice.setTextColor(normalTextColor);
		tabIconComposite.setVisibility(android.view.View.INVISIBLE);
		tabIconPreferential.setVisibility(android.view.View.INVISIBLE);
		tabIconBrand.setVisibility(android.view.View.VISIBLE);
		tabIconPrice.setVisibility(android.view.View.INVISIBLE);
		tabIconSearch.setVisibility(android.view.View.INVISIBLE);
		activeIcon.setVisibility(android.view.View.VISIBLE);
		selectedTab.setTextColor(getResources().getColor(R.color.colorAccent));
		if (activeIcon != tabIconSearch) {
			sortTabIndex = 1;
			loadProducts(1);
		}
	}

	// 按折扣显示价格走势图标
	static void setDiscountIndicator(StreetSearchActivity activity, int position, TextView view) {
		// The "discount" string is read as a float and compared with 1.0: "1.2" gets the up
		// drawable, "0.8" the down drawable, and exactly "1" the flat one. A missing or
		// non-numeric value throws inside the try, which prints it and leaves the view as it was.
		try {
			float discount = Float.valueOf((String) activity.productList.get(position).get("discount"));
			if (discount > 1.0) {
				view.setText("");
				Drawable drawable = activity.getResources().getDrawable(R.drawable.price_trend_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else if (discount < 1.0) {
				view.setText("");
				Drawable drawable = activity.getResources().getDrawable(R.drawable.price_trend_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else {
				view.setText("");
				Drawable drawable = activity.getResources().getDrawable(R.drawable.price_trend_flat);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void onKeywordResult(StreetSearchActivity activity, String result) {
	}

	/**
	 * Rebuilds the keyword tag strip from a JSON array; with type "changTag" each label comes from
	 * "name", otherwise from "keyword". A malformed array or a missing key throws JSONException to
	 * the caller, after the strip has already been cleared.
	 */
	static void showTags(StreetSearchActivity activity, String json, String type) throws JSONException {
		activity.tagContainer.removeAllViews();
		activity.tagContainer.removeAllViewsInLayout();
		// tagCount is reset here and raised by addKeywordView, so the check below sees only the
		// tags added by this call; an empty array hides the strip, the count text and the history
		// container.
		activity.tagCount = 0;
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			if (type.equals("changTag")) {
				activity.addKeywordView(item.getString("name"));
			} else {
				activity.addKeywordView(item.getString("keyword"));
			}
		}
		activity.tagScroller.scrollTo(0, 0);
		if (activity.tagCount > 0) {
			activity.tagScroller.setVisibility(android.view.View.VISIBLE);
			activity.resultCountText.setVisibility(android.view.View.VISIBLE);
			activity.historyContainer.setVisibility(android.view.View.VISIBLE);
		} else {
			activity.resultCountText.setVisibility(android.view.View.GONE);
			activity.tagScroller.setVisibility(android.view.View.GONE);
			activity.historyContainer.setVisibility(android.view.View.GONE);
		}
	}

	// 将价格历史换算成折线图的坐标点
	static void buildPriceHistory(StreetSearchActivity activity, String historyJson, String currentPrice, String payload) {
		// With priceSegments 90 and current price 100, the map starts as {90: 100}. If the newest
		// entry has price 80 and days is 3, it puts 80 at 89 and at 87, so the chart holds 100 at
		// the right end and a step down to 80. Then position is 87 and covered is 4. After the
		// loop, slot 0 gets the last placed price, so the line always reaches the left edge.
		try {
			JSONArray array = new JSONArray(historyJson);
			Map<Integer, Double> points = new HashMap<Integer, Double>();
			double lastPrice = Double.parseDouble(currentPrice);
			int position = activity.priceSegments;
			points.put(position, Double.valueOf(currentPrice));
			Date date = new Date();
			if (array.length() > 0) {
				int covered = 1;
				// Walks the array from its last element to its first; date moves only when a point
				// is placed, so each days value is taken against the last placed entry.
				for (int index = array.length(); index > 0; index--) {
					JSONObject item = array.getJSONObject(index - 1);
					double price = Double.parseDouble(item.getString("price"));
					Date itemDate = c.parseDate(item.getString("data"));
					int days = c.daysBetween(itemDate, date);
					// Entries with days of zero or less add nothing.
					if (days > 0) {
						// position always equals priceSegments + 1 - covered, so this check keeps
						// every placed slot at 1 or above, leaving slot 0 for the fill-in value.
						if (days > activity.priceSegments - covered) {
							break;
						}
						// Prices are compared in whole hundredths: 99.999 and 99.995 both give
						// 9999, so the second is treated as unchanged and skipped.
						if ((int) (100.0 * lastPrice) != (int) (100.0 * price)) {
							// A one-day gap places a single point; a longer gap also puts the new
							// price one slot left of the previous point, which draws a flat step
							// instead of a slope.
							if (days == 1) {
								position -= days;
								points.put(position, price);
								covered += days;
								lastPrice = price;
								date = itemDate;
							} else {
								points.put(position - 1, price);
								position -= days;
								points.put(position, price);
								covered += days;
								lastPrice = price;
								date = itemDate;
							}
							if (covered >= activity.priceSegments || position <= 0) {
								break;
							}
						}
					}
				}
				if (position != 0) {
					points.put(0, lastPrice);
				}
			} else {
				points.put(0, Double.valueOf(currentPrice));
				points.put(activity.priceSegments, Double.valueOf(currentPrice));
			}
			activity.priceXList.clear();
			activity.priceYList.clear();
			// Scanning keys 0 to priceSegments in order keeps the X values ascending; slots
			// without a point are simply skipped.
			for (int i = 0; i <= activity.priceSegments; i++) {
				Double value = points.get(i);
				if (value != null) {
					activity.priceXList.add(Double.valueOf(i));
					activity.priceYList.add(value);
				}
			}
			activity.priceDataReady = true;
			// The chart data is handed to uiHandler with what 500 and the payload, so the view
			// update runs on the handler's thread. A non-numeric price throws
			// NumberFormatException, which this method does not catch.
			Message message = new Message();
			message.what = 500;
			message.obj = payload;
			activity.uiHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 来源模式：品牌
	private static final String SOURCE_BRAND = "brand";
	// 来源模式：智能
	private static final String SOURCE_WISDOM = "wisdom";
	// 来源模式：优惠
	private static final String SOURCE_PREFERENTIAL = "preferential";

	// 来源模式：逛逛
	private static final String SOURCE_WANDERED = "wandered";

	/**
	 * Each known mode reads "searchW", sets searchMode and sets suppressSearch. An unknown mode
	 * sets nothing, and onCreate's later searchMode.equals calls depend on searchMode having been
	 * set here.
	 */
	void handleSourceMode(String sourceMode) {
		Bundle bundle = getIntent().getExtras();
		if (sourceMode.equals(SOURCE_BRAND)) {
			titleText.setText("");

			// Brand mode shows one word view for the brand description and passes both strings to
			// c.splitWords, with searchTags and searchWordTags respectively.
			searchWord = bundle.getString("searchW");
			brandDescription = bundle.getString("brandDesc");
			searchMode = SOURCE_BRAND;
			currentWord = searchWord;
			suppressSearch = true;
			addSearchWordView(brandDescription);
			c.splitWords(brandDescription, searchTags);
			c.splitWords(searchWord, searchWordTags);
		} else if (sourceMode.equals(SOURCE_WISDOM)) {
			titleText.setText("");
			searchMode = SOURCE_WISDOM;

			searchWord = bundle.getString("searchW");

			currentWord = searchWord;
			suppressSearch = true;
			c.splitWords(searchWord, searchTags);
			for (int i = 0; i < searchTags.size(); i++) {
				addSearchWordView(searchTags.get(i));
			}
		} else if (sourceMode.equals(SOURCE_PREFERENTIAL)) {
			titleText.setText("");
			searchMode = SOURCE_PREFERENTIAL;
			searchWord = bundle.getString("searchW");

			currentWord = searchWord;
			suppressSearch = true;
			tagScroller.setVisibility(android.view.View.GONE);
			c.splitWords(searchWord, searchTags);
			for (int i = 0; i < searchTags.size(); i++) {
				addSearchWordView(searchTags.get(i));
			}
		} else if (sourceMode.equals(SOURCE_WANDERED)) {
			// Wandered mode takes its title from the "title" extra and seeds the search box from
			// the "search" extra.
			titleText.setText(getIntent().getStringExtra("title"));
			searchMode = SOURCE_WANDERED;
			suppressSearch = true;
			sourceTitle = getIntent().getStringExtra("");
			searchWord = bundle.getString("searchW");

			initialSearch = bundle.getString("search");
			searchEdit.setText(initialSearch);
			String query = searchEdit.getText().toString();
			// Only a non-blank query rebuilds the word views; the box is then emptied so the query
			// appears only as removable word views.
			if (!query.isEmpty() && query.trim().length() > 0) {
				searchHistoryContainer.removeAllViews();
				searchHistoryContainer.removeAllViewsInLayout();
				searchTags.clear();
				c.splitWords(query, searchTags);
				for (int i = 0; i < searchTags.size(); i++) {
					addSearchWordView(searchTags.get(i));
				}

				searchEdit.setCursorVisible(false);
				searchEdit.setText("");
				searchHistoryContainer.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 填充筛选条目
	 */
	private void loadFilterItems() {
		// Appends one unchecked name row and one unchecked flag row per ads entry, at matching
		// indexes. The lists are not cleared here, so each call adds another copy. The adapter is
		// created only once; later calls rely on it already holding platformItems.
		platformList = UserSession.getInstance().ads;
		for (int i = 0; i < platformList.size(); i++) {
			SessionInfo platformInfo = new SessionInfo((String) platformList
					.get(i).get("name"), false);
			platformItems.add(platformInfo);
			String flag = (String) platformList.get(i).get("flag");
			SessionInfo flagInfo = new SessionInfo(flag, false);
			platformFlags.add(flagInfo);
		}
		if (platformAdapter == null) {
			platformAdapter = new StreetSearchAdapter(this, this,
					platformItems);
			platformListView.setAdapter(platformAdapter);
		}
	}

	/**
	 * Static entry point so the separate listener and task classes can start a load through this
	 * activity.
	 */
	static void requestProducts(StreetSearchActivity activity, int page) {
		activity.loadProducts(page);
	}

	static void setSuppressSearch(StreetSearchActivity activity, boolean suppress) {
		activity.suppressSearch = false;
	}

	/**
	 * The word is stored as the tag on both the remove button and the whole row, so
	 * TagRemoveClickListener and SearchLenovoClickListener can tell which word was tapped.
	 */
	final void addSearchWordView(String word) {
		RelativeLayout tagLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.item_street_search_word, null);
		TextView wordText = (TextView) tagLayout
				.findViewById(R.id.street_search_word);
		LinearLayout removeButton = (LinearLayout) tagLayout
				.findViewById(R.id.search_word_remove);
		removeButton.setTag(word);
		removeButton.setOnClickListener(new TagRemoveClickListener(this));
		tagLayout.setTag(word);
		tagLayout.setOnClickListener(new SearchLenovoClickListener(this));
		wordText.setText(word);
		searchHistoryContainer.addView(tagLayout);
	}

	/**
	 * The adapter is created on the first call; after that it is handed the same priceItems list
	 * again.
	 */
	final void refreshPriceFilter() {
		if (priceAdapter == null) {
			priceAdapter = new StreetSearchAdapter(this, this, priceItems);
			priceListView.setAdapter(priceAdapter);
		} else {
			priceAdapter.setItems(priceItems);
		}
	}

	/**
	 * Runs only when there are at least three products and a timer. Any earlier task is cancelled
	 * first, so only one runs at a time. A what of 306 chooses the refresh task and any other
	 * value the update task; both fire every 10 ms from the start.
	 */
	static void startAutoScroll(StreetSearchActivity activity, int what) {
		if (activity.productList.size() >= 3 && activity.timer != null) {
			if (activity.scrollTask != null) {
				activity.scrollTask.cancel();
			}
			if (what == 306) {
				activity.scrollTask = new StreetSearchRefreshTask(activity);
				activity.timer.schedule(activity.scrollTask, 0L, 10L);
			} else {
				activity.scrollTask = new StreetSearchUpdateTask(activity);
				activity.timer.schedule(activity.scrollTask, 0L, 10L);
			}
		}
	}

	final void addKeywordView(String keyword) {
		TextView tagText = new TextView(getBaseContext());
		// -2 and -1 are the platform's WRAP_CONTENT and MATCH_PARENT sizes.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-2, -1);
		int margin = c.dpToPx(this, 3.0F);
		layoutParams.leftMargin = margin;
		layoutParams.topMargin = margin;
		layoutParams.bottomMargin = margin;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// setMargins overrides the three single assignments above it: if margin is m, the tag gets
		// 2m on the left and right, m on the top and bottom, and 3m of side padding.
		layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
		tagText.setLayoutParams(layoutParams);
		tagText.setGravity(Gravity.CENTER_VERTICAL);
		tagText.setTag(keyword);
		tagText.setBackgroundResource(R.drawable.item_tag_normal_bg);
		tagText.setPadding(3 * margin, 0, 3 * margin, 0);
		tagText.setTextColor(-11250604);
		tagText.setText(keyword);
		// Counted so showTags can tell whether any tag was added.
		tagCount++;
		tagText.setOnClickListener(new TagAddClickListener(this));
		tagContainer.addView(tagText);
	}

	final void refreshDiscountFilter() {
		if (discountAdapter == null) {
			discountAdapter = new StreetSearchAdapter(this, this, discountItems);
			discountListView.setAdapter(discountAdapter);
		} else {
			discountAdapter.setItems(discountItems);
		}
	}

	/**
	 * Reads platform, id, price and discount from row position of productList, so position must be
	 * a valid index there. The chart data itself is built later by PriceSearchTask.
	 */
	static void loadPriceHistory(StreetSearchActivity activity, int position) {
		activity.progressDialog.show();
		String platform = (String) activity.productList.get(position).get("platform");
		String productId = (String) activity.productList.get(position).get("productId");
		String price = (String) activity.productList.get(position).get("price");
		String discount = (String) activity.productList.get(position).get("discount");
		new Thread(new PriceSearchTask(activity, platform, productId, price, discount)).start();
	}

	final void loadFlags() {
		new Thread(new SearchKeywordTask(StreetSearchActivity.this)).start();
	}

	/**
	 * setCompoundDrawables draws with the drawable's existing bounds, unlike the
	 * WithIntrinsicBounds variant, so setBounds must come first or the icon would not show. Down
	 * arrow and accent color mean a filter is applied; right arrow and normal color mean none is.
	 */
	private void updateSortArrow() {
		if (filterActive) {
			drawableCurrent = getResources().getDrawable(R.drawable.icon_down);
			tabFilter.setTextColor(getResources().getColor(R.color.colorAccent));
		} else {
			tabFilter.setTextColor(normalTextColor);
			drawableCurrent = getResources().getDrawable(R.drawable.icon_right);
		}
		drawableCurrent.setBounds(0, 0, drawableCurrent.getMinimumWidth(),
				drawableCurrent.getMinimumHeight());
		tabFilter.setCompoundDrawables(null, null, drawableCurrent, null);
	}

	/**
	 * Swaps which pull-to-refresh view is visible and flips the static gridMode to match; both
	 * views share productList, so no data moves.
	 */
	final void toggleListGrid() {
		if (gridMode) {
			gridPullView.setVisibility(android.view.View.GONE);
			listPullView.setVisibility(android.view.View.VISIBLE);
			gridMode = false;
		} else {
			listPullView.setVisibility(android.view.View.GONE);
			gridPullView.setVisibility(android.view.View.VISIBLE);
			gridMode = true;
		}
	}

	/**
	 * Every value is kept as a string, and setDiscountIndicator and loadPriceHistory cast them
	 * back to String. platform and productName go through Html.fromHtml to drop markup. A missing
	 * key throws JSONException partway, and rows added before it stay in productListCache.
	 */
	static void parseProducts(StreetSearchActivity activity, String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Map<String, Object> product = new HashMap<String, Object>();
			product.put("platform", Html.fromHtml(item.getString("platform")).toString());
			product.put("productId", item.getString("productId"));
			product.put("productName", Html.fromHtml(item.getString("productName")).toString());
			product.put("productUrl", item.getString("productUrl"));
			product.put("price", item.getString("price"));
			product.put("orgPrice", item.getString("orgPrice"));
			product.put("imageUrl", item.getString("imageUrl"));
			product.put("productType", item.getString("productType"));
			product.put("bigImageUrl", item.getString("bigImageUrl"));
			product.put("discount", item.getString("discount"));
			product.put("priceHistory", item.getString("priceHistory"));
			product.put("duplicate", item.getString("duplicate"));
			product.put("sellNum", item.getString("sellNum"));
			product.put("comment", item.getString("comment"));
			activity.productListCache.add(product);
		}
	}

	/**
	 * In these filter rows isLoggedOut() serves as the checked flag; this flips it for one
	 * platform row.
	 */
	static void togglePlatformItem(StreetSearchActivity activity, int position) {
		if (activity.platformItems.get(position).isLoggedOut()) {
			activity.platformItems.get(position).setLoggedOut(false);
		} else {
			activity.platformItems.get(position).setLoggedOut(true);
		}
	}

	/**
	 * Refills the live lists with the backup entries; the same objects are added, not copies. The
	 * adapter is then created or handed the refilled list.
	 */
	static void restorePlatformItems(StreetSearchActivity activity) {
		activity.platformItems.clear();
		for (int i = 0; i < activity.platformItemsBackup.size(); i++) {
			activity.platformItems.add(activity.platformItemsBackup.get(i));
		}
		activity.platformFlags.clear();
		for (int i = 0; i < activity.platformFlagsBackup.size(); i++) {
			activity.platformFlags.add(activity.platformFlagsBackup.get(i));
		}
		if (activity.platformAdapter == null) {
			activity.platformAdapter = new StreetSearchAdapter(activity, activity, activity.platformItems);
			activity.platformListView.setAdapter(activity.platformAdapter);
		} else {
			activity.platformAdapter.setItems(activity.platformItems);
		}
	}

	public final void showGeomarkPanel() {
		// geomarkPanel is declared near the end of the class and assigned in onCreate, so this
		// must not run before onCreate.
		geomarkPanel.setVisibility(android.view.View.VISIBLE);
		Rect visibleRect = new Rect();
		if (gridMode) {
			gridView.getGlobalVisibleRect(visibleRect);
		} else {
			listView.getGlobalVisibleRect(visibleRect);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) geomarkView
				.getLayoutParams();
		// Sized from the visible list or grid: 20dp narrower than it, with a 10dp offset, and two
		// fifths of its height, so a 1000 px tall list gives a 400 px chart. priceSegments is
		// reset to 90 so the chart and buildPriceHistory use the same slot count.
		layoutParams.width = visibleRect.width()
				- Utils.dipToPx(getBaseContext(), 20);
		layoutParams.height = visibleRect.height() * 2 / 5;
		layoutParams.leftMargin = Utils.dipToPx(getBaseContext(), 10);
		layoutParams.topMargin = Utils.dipToPx(getBaseContext(), 10);
		geomarkView.setLayoutParams(layoutParams);
		geomarkView.setVisibility(View.VISIBLE);
		priceSegments = 90;
		geomarkView.setSize(layoutParams.width, layoutParams.height,
				priceSegments);
	}

	@Override
	public void onClick(View v) {
		// Shared by the price-range loop in the confirm branch: it records whether an earlier
		// range row was already checked.
		boolean foundChecked = false;
		switch (v.getId()) {
		case R.id.preferential_commit:
			// Confirm clears all criteria and rebuilds them from the checked rows. filterActive
			// ends up true if any row in any of the three groups is checked.
			selectedPlatforms = "";
			selectedBrands = "";
			minPrice = "";
			maxPrice = "";
			filterActive = false;
			boolean firstChecked = true;
			// With two checked platforms whose flags are X and Y, selectedPlatforms becomes "X,Y";
			// the first checked row sets it and each later one appends.
			for (int i = 0; i < platformItems.size(); i++) {
				if (platformItems.get(i).isLoggedOut()) {
					if (firstChecked) {
						selectedPlatforms = platformFlags.get(i).getPhone();
						firstChecked = false;
					} else {
						selectedPlatforms += ","
								+ platformFlags.get(i).getPhone();
					}
					filterActive = true;
				}
			}
			if (priceItems.get(0).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			if (priceItems.get(1).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			if (priceItems.get(2).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			if (priceItems.get(0).isLoggedOut()
					&& priceItems.get(1).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			if (priceItems.get(1).isLoggedOut()
					&& priceItems.get(2).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			if (priceItems.get(0).isLoggedOut()
					&& priceItems.get(1).isLoggedOut()
					&& priceItems.get(2).isLoggedOut()) {
				selectedBrands = "";
				filterActive = true;
			}
			// The first checked band sets minPrice and each later checked band moves only
			// maxPrice. Checking bands 1 and 3 gives 200 to 999, which also covers band 2 even
			// when it is unchecked. Band 4 leaves maxPrice empty.
			for (int i = 0; i < discountItems.size(); i++) {
				if (discountItems.get(i).isLoggedOut()) {
					if (i == 0) {
						minPrice = "0";
						maxPrice = "199";
						foundChecked = true;
					}
					if (i == 1) {
						if (foundChecked) {
							maxPrice = "399";
						} else {
							minPrice = "200";
							maxPrice = "399";
						}
						foundChecked = true;
					}
					if (i == 2) {
						if (foundChecked) {
							maxPrice = "599";
						} else {
							minPrice = "400";
							maxPrice = "599";
						}
						foundChecked = true;
					}
					if (i == 3) {
						if (foundChecked) {
							maxPrice = "999";
						} else {
							minPrice = "600";
							maxPrice = "999";
						}
						foundChecked = true;
					}
					if (i == 4) {
						if (foundChecked) {
							maxPrice = "";
						} else {
							minPrice = "1000";
							maxPrice = "";
						}
						foundChecked = true;
					}
					if (foundChecked) {
						filterActive = true;
					}
				}
			}
			// The drawer closes and the filter arrow updates before the reload, so the tab shows
			// the new filter state while page 1 loads.
			drawerLayout.closeDrawers();
			updateSortArrow();
			sortTabIndex = 1;
			loadProducts(1);
			break;
		case R.id.preferential_reset:
			// Reset only unchecks every row and redraws the three lists; the query strings stay as
			// they were until the next confirm. priceAdapter and discountAdapter are created in
			// onCreate, so they are not null here.
			filterActive = false;
			for (int i = 0; i < platformItems.size(); i++) {
				platformItems.get(i).setLoggedOut(false);
			}
			for (int i = 0; i < priceItems.size(); i++) {
				priceItems.get(i).setLoggedOut(false);
			}
			for (int i = 0; i < discountItems.size(); i++) {
				discountItems.get(i).setLoggedOut(false);
			}
			if (platformAdapter != null) {
				platformAdapter.setItems(platformItems);
			}
			priceAdapter.setItems(priceItems);
			discountAdapter.setItems(discountItems);
			break;
		case R.id.btn_preferential_type:
			drawerLayout.closeDrawers();
			updateSortArrow();
			break;
		case R.id.btn_composite_icon:
		case R.id.btn_composite:
			if (sortType != "compositeSort") {
				sortType = "compositeSort";
				selectSortTab(tabBrand, tabIconComposite);
				// Switching back to composite sort also returns the price tab's arrow to the
				// neutral indicator.
				drawableCurrent = getResources().getDrawable(
						R.drawable.order_indicator_bg);
				drawableCurrent.setBounds(0, 0,
						drawableCurrent.getMinimumWidth(),
						drawableCurrent.getMinimumHeight());
				tabSortPrice.setCompoundDrawables(null, null, drawableCurrent,
						null);
			}
			break;
		case R.id.btn_preferential_icon:
		case R.id.btn_preferential:
			if (sortType != "preferentialSort") {
				sortType = "preferentialSort";
				selectSortTab(tabPrice, tabIconPreferential);
			}
			break;
		case R.id.btn_price_icon:
		case R.id.btn_pirce:
			// 按价格排序
			if (sortType != "priceSort") {
				// priceAscending flips on every tap, even when coming from another sort. It starts
				// true, so the first tap gives the down arrow and sortDirection "0", and the next
				// tap gives the up arrow and "1".
				sortType = "priceSort";
			}
			priceAscending = !priceAscending;
			if (priceAscending) {
				drawableCurrent = getResources().getDrawable(
						R.drawable.float_up_arrow);
			} else {
				drawableCurrent = getResources().getDrawable(
						R.drawable.float_down);
			}
			drawableCurrent.setBounds(0, 0,
					drawableCurrent.getMinimumWidth(),
					drawableCurrent.getMinimumHeight());
			tabSortPrice.setCompoundDrawables(null, null, drawableCurrent,
					null);

			sortDirection = priceAscending ? "1" : "0";
			// selectSortTab also starts the page-1 reload with the new direction.
			selectSortTab(tabSortPrice, tabIconPrice);
			break;
		case R.id.btn_search:
		case R.id.btn_search_icon:
			// In preferential mode the platform section of the drawer is hidden before it opens.
			if (searchMode.equals(SOURCE_PREFERENTIAL)) {
				preferentialHint.setVisibility(android.view.View.GONE);
				platformListView.setVisibility(android.view.View.GONE);
			}
			drawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.btn_changeview:
			toggleListGrid();
			// The icon shows the mode a tap would switch to: grid mode shows the list icon.
			if (gridMode) {
				tabIconBrand
						.setImageResource(R.drawable.street_search_list_icon);
			} else {
				tabIconBrand
						.setImageResource(R.drawable.street_search_grid_icon);
			}
			break;
		case R.id.tag_search:
			// The string c.join builds from searchTags, with a space appended, goes to
			// SearchLenovoActivity with the current mode, and this activity finishes.
			String searchList = c.join(" ",
					searchTags);
			Intent searchIntent = new Intent();
			searchIntent.setClass(this, SearchLenovoActivity.class);
			searchIntent.putExtra("searchList", searchList + " ");
			searchIntent.putExtra("isSearchType", searchMode);
			startActivity(searchIntent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Views must be found before handleSourceMode runs, because it writes to titleText,
	 * searchEdit, tagScroller and searchHistoryContainer. The filter rows are created before their
	 * adapters are set, and the loading threads start last.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new ImageLoader(getApplicationContext());
		// Published statically so other classes can reach the current screen.
		instance = this;
		UserSession.getInstance().refreshUserInfo();
		setContentView(R.layout.activity_street_search);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
		// NetworkMonitor is given the bottom bar layout; onStart and onStop start and stop it.
		bottomBarHelper = new NetworkMonitor(this, bottomBarLayout);

		context = this;
		bitmapLoader = new BitmapUtils(context);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setFocusableInTouchMode(true);
		drawerLayout.setDrawerListener(new StreetSearchDrawerListener(this));
		productListCache.clear();
		priceXList = new ArrayList<Double>();
		priceYList = new ArrayList<Double>();
		geomarkPanel = (LinearLayout) findViewById(R.id.geomark_panel);
		geomarkView = (Geomark) findViewById(R.id.geomark_view);
		geomarkPanel.setOnClickListener(new HideSearchPanelClickListener(this));
		geomarkView.setOnClickListener(new RotateClickListener(this));
		findViewById(R.id.btn_filter);
		historyContainer = findViewById(R.id.street_search_filter_container);
		backToTopButton = (ImageView) findViewById(R.id.backtoTop);
		backToTopButton.setVisibility(android.view.View.GONE);
		topButton = (ImageView) findViewById(R.id.topbutton);
		topButton.setBackgroundResource(R.drawable.shoucang_video);
		topButton.setOnClickListener(new CollectClickListener(this));
		resultCountText = (TextView) findViewById(R.id.street_search_filter_total_product);
		titleText = (TextView) findViewById(R.id.label_result);
		resources = getBaseContext().getResources();
		normalTextColor = resources.getColorStateList(R.color.text_color_dark);
		tabBrand = (TextView) findViewById(R.id.btn_composite);
		tabPrice = (TextView) findViewById(R.id.btn_preferential);
		tabSortPrice = (TextView) findViewById(R.id.btn_pirce);
		tabFilter = (TextView) findViewById(R.id.btn_search);
		tabIconComposite = (ImageView) findViewById(R.id.btn_composite_icon);
		tabIconPreferential = (ImageView) findViewById(R.id.btn_preferential_icon);
		tabIconBrand = (ImageView) findViewById(R.id.btn_changeview);
		tabIconPrice = (ImageView) findViewById(R.id.btn_price_icon);
		tabIconSearch = (ImageView) findViewById(R.id.btn_search_icon);
		findViewById(R.id.geomark_hint);
		scrollContainer = (ScrollView) findViewById(R.id.filter_container);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(android.view.View.GONE);
		tabBrand.setOnClickListener(this);
		tabPrice.setOnClickListener(this);
		tabSortPrice.setOnClickListener(this);
		tabFilter.setOnClickListener(this);
		tabIconPreferential.setOnClickListener(this);
		tabIconBrand.setOnClickListener(this);
		tabIconPrice.setOnClickListener(this);
		tabIconSearch.setOnClickListener(this);
		tabIconComposite.setOnClickListener(this);

		tabScroller = (HorizontalScrollView) findViewById(R.id.street_search_filter_scroll);
		tabScroller.setOnTouchListener(new StreetSearchTouchListener(this));

		tagSearchIcon = (ImageView) findViewById(R.id.tag_search);
		tagSearchIcon.setOnClickListener(this);

		listPullView = (PullToRefreshListView) findViewById(R.id.list_view);
		listModeIcon = (ImageView) findViewById(R.id.btn_list_model);
		gridModeIcon = (ImageView) findViewById(R.id.btn_grid_model);
		tagContainer = (LinearLayout) findViewById(R.id.tag_container);
		tagScroller = findViewById(R.id.tag_scroller);
		searchHistoryContainer = (LinearLayout) findViewById(R.id.search_word_container);
		listPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = (ListView) listPullView.getRefreshableView();
		listPullView
				.setOnRefreshListener(new StreetSearchListRefreshListener(this));
		gridPullView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		gridPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gridView = (GridView) gridPullView.getRefreshableView();
		gridPullView
				.setOnRefreshListener(new StreetSearchGridRefreshListener(this));

		footerView = findViewById(R.id.footer_layout);
		findViewById(R.id.search).setOnClickListener(new StreetSearchClickListener(this));
		((ImageView) findViewById(R.id.back)).setOnClickListener(new StreetSearchBackClickListener(this));
		progressDialog = LoadingDialog.createDialog(this);
		listView.setOnItemClickListener(new StreetSearchHeaderItemClickListener(this));
		gridView.setOnItemClickListener(new StreetSearchItemClickListener(this));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Two columns share the screen width minus a 15dp gutter, and the thumbnail height is 1.2
		// times the width. On a 1080 px screen where c.dpToPx returns 45, itemWidth is 517 and
		// itemHeight 620.
		itemWidth = (screenWidth - c.dpToPx(getBaseContext(), 15.0F)) / 2;
		itemHeight = (int) (itemWidth * 1.2D);
		searchEdit = (EditText) findViewById(R.id.search_edit_text);
		// The mode comes from the "platform" extra; this call must finish before the searchMode
		// checks below.
		handleSourceMode(getIntent().getStringExtra("platform"));
		searchEdit.setCursorVisible(false);
		searchEdit
				.setOnClickListener(new SearchToggleClickListener(this));
		ImageView searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton
				.setOnClickListener(new SearchButtonClickListener(this));

		// Both adapters wrap the same productList, so changing it affects whichever view is
		// visible.
		listAdapter = new StreetSearchListAdapter(this, this, productList);
		gridAdapter = new StreetSearchGridAdapter(this, this, productList);
		listPullView.setAdapter(listAdapter);
		gridPullView.setAdapter(gridAdapter);
		gridPullView.setVisibility(android.view.View.GONE);
		gridMode = false;
		gridModeIcon.setVisibility(android.view.View.INVISIBLE);
		gridModeIcon.setOnClickListener(new ScrollTopClickListener(this));
		listModeIcon.setOnClickListener(new ViewModeClickListener(this));
		listView.setOnScrollListener(new StreetSearchScrollListener(this));
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new StreetSearchLayoutListener(this));
		gridView.setOnScrollListener(new StreetSearchListScrollListener(this));
		preferentialHint = (TextView) findViewById(R.id.preferential_hint);
		platformListView = (ListViewForScrollView) findViewById(R.id.listview_platform);
		priceListView = (ListViewForScrollView) findViewById(R.id.listview_price);
		discountListView = (ListViewForScrollView) findViewById(R.id.listview_discount);
		tabPreferential = (TextView) findViewById(R.id.btn_preferential_type);
		tabReset = (TextView) findViewById(R.id.preferential_reset);
		confirmButton = (Button) findViewById(R.id.preferential_commit);
		tabPreferential.setOnClickListener(this);
		tabReset.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		platformListView.setOnItemClickListener(new StreetSearchItemClickListener2(this));
		priceListView.setOnItemClickListener(new FirstFilterClickListener(this));
		discountListView.setOnItemClickListener(new SecondFilterClickListener(this));
		emptyHintText = (TextView) findViewById(R.id.street_search_empty_hint);
		// The empty-result text depends on the mode: wisdom and preferential each have their own
		// string, and every other mode uses the general one.
		if (searchMode.equals("wisdom")) {
			emptyHintText.setText(getResources()
					.getString(R.string.no_related_commodity));
		} else {
			if (searchMode.equals("preferential")) {
				emptyHintText.setText(getResources().getString(
						R.string.no_related_commodity_flag));
			} else {
				emptyHintText.setText(getResources().getString(
						R.string.no_associated_commodity));
			}
		}
		// loadFilterItems fills the platform rows before the three price rows and five range rows
		// are built, and each group gets its adapter right after it is filled.
		platformList = UserSession.getInstance().ads;
		loadFilterItems();
		SessionInfo priceItem1 = new SessionInfo(getResources().getString(
				R.string.main_ads_price1), false);
		priceItems.add(priceItem1);
		SessionInfo priceItem2 = new SessionInfo(getResources().getString(
				R.string.main_ads_price2), false);
		priceItems.add(priceItem2);
		SessionInfo priceItem3 = new SessionInfo(getResources().getString(
				R.string.main_ads_price3), false);
		priceItems.add(priceItem3);
		refreshPriceFilter();
		SessionInfo discountItem1 = new SessionInfo(getResources().getString(
				R.string.main_ads_discount1), false);
		discountItems.add(discountItem1);
		SessionInfo discountItem2 = new SessionInfo(getResources().getString(
				R.string.main_ads_discount2), false);
		discountItems.add(discountItem2);
		SessionInfo discountItem3 = new SessionInfo(getResources().getString(
				R.string.main_ads_discount3), false);
		discountItems.add(discountItem3);
		SessionInfo discountItem4 = new SessionInfo(getResources().getString(
				R.string.main_ads_discount4), false);
		discountItems.add(discountItem4);
		SessionInfo discountItem5 = new SessionInfo(getResources().getString(
				R.string.main_ads_discount5), false);
		discountItems.add(discountItem5);
		refreshDiscountFilter();
		// The keyword tags load on their own thread; preferential mode also starts
		// CategoryLoadTask.
		loadFlags();
		if (searchMode.equals("preferential")) {
			new Thread(new CategoryLoadTask(this)).start();
		}
	}

	/**
	 * The accelerometer listener is removed here and added again in onResume, so shake detection
	 * runs only while the screen is in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.b.a.b.a(context);
		sensorManager.unregisterListener(this);
	}

	/**
	 * Asks the handler to refresh with what 303 when the activity comes back from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		uiHandler.sendEmptyMessage(303);
	}

	/**
	 * A rate of 3 equals SensorManager.SENSOR_DELAY_NORMAL.
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.b.a.b.b(context);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3);
	}

	/**
	 * A shake is any axis reading above 17 in magnitude, well above the roughly 9.8 of gravity,
	 * and it also needs a false result from a_2.isOffline. Nothing debounces it, so each
	 * qualifying event starts another ChangeLabelTask with a new id and a 500 ms vibration.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		float[] values = event.values;
		if (type == Sensor.TYPE_ACCELEROMETER
				&& (Math.abs(values[0]) > 17
						|| Math.abs(values[1]) > 17
						|| Math.abs(values[2]) > 17)
				&& !com.handmark.pulltorefresh.library.a_2.isOffline(getApplicationContext())) {
			int id = requestId++;
			new Thread(new ChangeLabelTask(StreetSearchActivity.this, id))
					.start();
			vibrator.vibrate(500L);
		}

	}

	/**
	 * Records the start time, device id and token for the browse record written in onStop. If
	 * HistoryStore reports the app was in the background, a new session time is stored and the
	 * flag is cleared.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		bottomBarHelper.startMonitoring();
		startPlatform = HistoryStore.getDeviceId2(context);
		endPlatform = "";
		startTime = HistoryStore.currentTime();
		deviceId = UserSession.getInstance().getToken();
		if (HistoryStore.isInBackground(context)) {
			sessionId = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, sessionId);
		}
	}

	/**
	 * Always saves a browse record spanning onStart to now. If the app is no longer in the
	 * foreground or the screen is off, it also saves a login record and marks the app as in the
	 * background for the next onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		bottomBarHelper.stopMonitoring();
		stopTime = HistoryStore.currentTime();
		HistoryStore.saveBrowseRecord(context, startPlatform, endPlatform, "",
				"", startTime, stopTime, deviceId);
		PowerManager powerManager = (PowerManager) context
				.getSystemService(POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();
		if (!HistoryStore.isAppInForeground(getApplicationContext())
				|| !screenOn) {
			endSessionId = HistoryStore.currentTime();
			sessionId = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, startPlatform, endPlatform,
					sessionId, endSessionId, deviceId);
			HistoryStore.saveBackgroundState(context, true, sessionId);
		}
	}

	LinearLayout geomarkPanel;

	/**
	 * A result for request code 999 closes this screen as well; every other code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 999:
			finish();
			break;
		default:
			break;
		}
	}

}
