/*
 * Shows product search results for a keyword read from the launching intent's "searchW" extra, in
 * either a list or a two-column grid. loadProducts cleans the keyword, shows the loading dialog
 * and starts a SearchTask thread, and parseProducts turns a JSON array into maps that it appends
 * to productResults, the list both adapters are built around. The four sort-bar tabs go through
 * onClick to selectSortTab, which highlights one tab and reloads from page 1, except for the
 * filter tab, which opens a lazily built popup with sort options and a price range instead. Voice
 * input comes back through onActivityResult with request code 2 and restarts the search. The
 * static isGridMode flag is shared by every instance and reset to list mode in onCreate.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.AppInitializer;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.PageStatusView;
import com.rallarix.mymall.model.Category;
import com.rallarix.mymall.spring.HtmlUtils;
import com.handmark.pulltorefresh.library.a.f;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 商品搜索列表界面，提供列表和网格两种浏览模式，支持排序与筛选
 */
public class SearchCheapActivity extends Activity implements View.OnClickListener {

	protected int pageSize;
	protected int scrollState;

	// 分类标签数据
	protected ArrayList categories = new ArrayList();

	/**
	 * Switches between list and grid through ToggleViewListener, which is registered in onCreate.
	 */
	ImageView sortToggleButton = null;

	// 是否网格显示
	public static boolean isGridMode = false;

	// 网格显示控件
	GridView gridView = null;

	// 回到顶部按钮
	ImageView scrollTopButton = null;

	// 返回按钮
	ImageView backButton;

	// 语音搜索按钮
	private ImageView voiceButton;

	// 排序栏
	LinearLayout sortBar;

	// 无结果提示
	TextView emptyText = null;

	// 列表显示控件
	ListView listView = null;

	// 当前选中的排序
	String currentSort = "compositeSort";

	// 当前价格排序是否正序
	private boolean priceAscending = true;

	// 分类标签及其指示图
	ArrayList sortLabels = new ArrayList();
	/**
	 * Filled in step with sortLabels by addCategoryTabs, so index i in both lists belongs to the
	 * same category tab.
	 */
	ArrayList sortArrows = new ArrayList();

	// 清空输入框X按钮
	ImageView clearButton;

	// 搜索框
	EditText searchInput = null;

	// 排序标签文字颜色
	ColorStateList sortTextColor;

	// 筛选
	PopupWindow filterPopup;
	/**
	 * These popup views stay null until the filter tab is first clicked, because onClick assigns
	 * them only when it builds filterPopup.
	 */
	TextView resetText;
	TextView compositeSortOption;
	TextView preferentialSortOption;
	TextView salesSortOption;
	TextView priceSortOption;
	EditText minPriceInput;
	EditText maxPriceInput;

	// 当前价格排序正序与否
	String priceSortOrder = "0";

	// 最低价和最高价格
	String minPrice = "";
	String maxPrice = "";

	// 品牌筛选
	String brandFilter = "";
	// 平台种类
	String platformFilter = "";

	/**
	 * Each tab pairs with the icon declared below it, and selectSortTab sets the text colour and
	 * icon visibility of all four on every switch.
	 */
	TextView compositeSortTab;
	TextView preferentialSortTab;
	TextView priceSortTab;
	TextView salesSortTab;
	private ImageView compositeSortIcon;
	private ImageView preferentialSortIcon;
	private ImageView priceSortIcon;
	private ImageView salesSortIcon;

	/**
	 * Replaced only when the price tab is clicked while price sorting is already selected, so the
	 * arrow always matches priceAscending.
	 */
	private Drawable priceArrowDrawable;

	// 页面状态
	protected PageStatusView pageStatus;

	// 当前页
	int pageNumber = 0;

	private Resources resources;

	/**
	 * Set at the end of onCreate from the display width and used for grid sizing; they stay 0
	 * until then.
	 */
	private int screenWidthPx = 0;
	int columnWidth = 0;
	int itemHeight = 0;
	// 页面加载提示
	LoadingDialog loadingDialog = null;

	/**
	 * Set by loadProducts to true only when the requested type is 1.
	 */
	boolean isAppend = false;

	// 搜索关键词
	String searchKeyword = "";

	// 处理进行格式化的关键词
	String formattedKeyword = "";

	// 商品列表Adapter
	ProductListAdapter listAdapter = null;

	// 商品网格Adapter
	ProductGridAdapter gridAdapter = null;

	// 搜索结果列表
	List productResults = new ArrayList();

	ArrayList pendingItems = new ArrayList();

	// ImageUtil
	BitmapUtils imageLoader;

	int rowSpacing;
	int columnSpacing;

	// Layout参数
	LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	// 创建该Activity的主线程Handler对象
	protected Handler handler = new ResultHandler(this);

	private LinearLayout loadingContainer;

	/**
	 * Watches loadingContainer and runs only between onStart and onStop.
	 */
	private NetworkMonitor loadingOverlay;

	protected static void noop() {
	}

	/**
	 * @desc 在后台线程加载搜索结果，并刷新当前列表
	 **/
	final void loadProducts(int type) {
		// 获取搜索关键词，并对两个或以上相连空格取其一，然后替换单个空格为":+"
		searchKeyword = getIntent().getStringExtra("searchW");
		// One replace pass is not enough: "a    b" with four spaces becomes "a  b", so the loop
		// repeats until no double space is left.
		while (searchKeyword.contains("  ")) {
			searchKeyword = searchKeyword.replace("  ", " ");
		}
		// Example: "red   shoes x" collapses to "red shoes x" and is sent as "red:+shoes:+x". The
		// intent must carry a non-null "searchW" extra before this method runs.
		searchKeyword = searchKeyword.replace(" ", ":+");
		// 展示加载提示框
		loadingDialog.show();
		// Hides the old empty-result message so it does not stay visible while the new request is
		// in flight.
		emptyText.setVisibility(View.GONE);
		// Set before the thread starts so the task can read which kind of load this is.
		isAppend = (type == 1);

		// Every call starts a new thread and nothing here stops an earlier one, so SearchTask
		// receives both the activity and the load type.
		new Thread(new SearchTask(this, type)).start();
	}

	/**
	 * Resets all four tabs to the shared colour list and hides every icon, then shows only the
	 * chosen pair, so exactly one tab looks selected.
	 */
	private void selectSortTab(final TextView tab, final ImageView icon) {
		compositeSortTab.setTextColor(sortTextColor);
		preferentialSortTab.setTextColor(sortTextColor);
		priceSortTab.setTextColor(sortTextColor);
		salesSortTab.setTextColor(sortTextColor);
		compositeSortIcon.setVisibility(View.INVISIBLE);
		preferentialSortIcon.setVisibility(View.INVISIBLE);
		priceSortIcon.setVisibility(View.INVISIBLE);
		salesSortIcon.setVisibility(View.INVISIBLE);
		icon.setVisibility(View.VISIBLE);
		tab.setTextColor(0xFF56ACE8);
		// The sales icon marks the filter tab: choosing it only highlights the tab, and onClick
		// then opens the filter popup instead of reloading.
		if (icon != salesSortIcon) {
			pageNumber = 1;
			loadProducts(1);
		}
	}

	/**
	 * @desc 根据分类数据生成分类标签，第一个标签默认选中
	 **/
	static void addCategoryTabs(SearchCheapActivity activity, LinearLayout layout) {
		// A single LayoutParams object is shared by every tab container, so these margins apply to
		// all tabs.
		activity.itemLayoutParams.setMargins(20, 0, 20, 0);
		// Adds no tabs when categories is empty. Calling this again appends duplicate tabs and
		// entries to sortLabels and sortArrows.
		for (int i = 0; i < activity.categories.size(); i++) {
			View item = LayoutInflater.from(activity).inflate(R.layout.activity_sign, null);
			TextView label = (TextView) item.findViewById(R.string.search_cheap_tab_label);
			ImageView arrow = (ImageView) item.findViewById(R.string.search_cheap_tab_arrow);
			LinearLayout container = (LinearLayout) item.findViewById(R.string.search_cheap_tab_container);
			// Only the first tab starts highlighted with its arrow showing. Later tabs keep their
			// default colour with the arrow hidden but still taking up space.
			if (i > 0) {
				arrow.setVisibility(View.INVISIBLE);
			} else {
				label.setTextColor(0xFF56ACE8);
			}
			Category category = (Category) activity.categories.get(i);
			container.setLayoutParams(activity.itemLayoutParams);
			label.setText(category.getName());
			// The category id is kept on the label so the click listener can read which category
			// was picked.
			label.setTag(category.getId());
			label.setGravity(Gravity.CENTER_VERTICAL);
			activity.sortLabels.add(label);
			activity.sortArrows.add(arrow);
			label.setOnClickListener(new CategoryClickListener(activity, arrow, label));
			layout.addView(container);
		}
	}

	/**
	 * @desc 解析搜索结果JSON，并加入搜索结果列表
	 **/
	static void parseProducts(SearchCheapActivity activity, String json) throws JSONException {
		// Expects a JSON array of objects. A missing key makes getString throw and stop the loop,
		// but maps added before the failing element stay in productResults.
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			Map map = new HashMap();
			// Only platform and productName are HTML-unescaped, and the URLs and prices are stored
			// as the raw strings.
			map.put("platform", HtmlUtils.htmlUnescape(jsonObject.getString("platform")));
			map.put("productId", jsonObject.getString("productId"));
			map.put("productName", HtmlUtils.htmlUnescape(jsonObject.getString("productName")));
			map.put("productUrl", jsonObject.getString("productUrl"));
			map.put("price", jsonObject.getString("price"));
			map.put("orgPrice", jsonObject.getString("orgPrice"));
			map.put("imageUrl", jsonObject.getString("imageUrl"));
			map.put("bigImageUrl", jsonObject.getString("bigImageUrl"));
			// Results are appended, never cleared here, so clearing for a new search is left to
			// the caller.
			activity.productResults.add(map);
		}
	}

	static void startBackgroundLoad(SearchCheapActivity activity) {
		new Thread(new BackgroundLoadTask(activity)).start();
	}

	/**
	 * @desc 在列表和网格两种浏览模式之间切换
	 **/
	static void togglePageStyle(SearchCheapActivity activity) {
		// Exactly one of the two views is visible after each call, and the static flag records
		// which one for every instance.
		if (isGridMode) {
			activity.gridView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			isGridMode = false;
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
			isGridMode = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Matches the request code used for the voice activity in onClick.
		case 2:
			if (data != null) {
				searchInput.setText(data.getStringExtra("search"));
				// 输出文字后直接开始搜索
				String str = searchInput.getText().toString();
				// Text that is empty or only whitespace is shown in the box but starts no search.
				if (!str.isEmpty() && str.trim().length() > 0) {
					// Written back into the intent because loadProducts reads the keyword from the
					// "searchW" extra, not from the text box.
					getIntent().putExtra("searchW", str);
					searchInput.setCursorVisible(false);
					pageNumber = 1;
					loadProducts(1);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.composite_sort:
		case R.id.composite_sort_img:
			// Clicking the tab that is already selected does nothing, so no duplicate reload is
			// started.
			if (currentSort != "compositeSort") {
				currentSort = "compositeSort";
				selectSortTab(compositeSortTab, compositeSortIcon);
			}
			break;
		case R.id.new_sort:
		case R.id.new_sort_img:
			if (currentSort != "preferentialSort") {
				currentSort = "preferentialSort";
				selectSortTab(preferentialSortTab, preferentialSortIcon);
			}
			break;
		case R.id.price_sort:
		case R.id.price_sort_img:
			// The first click only selects price sorting with the current direction, and each
			// later click flips the direction and swaps the arrow.
			if (currentSort != "priceSort") {
				currentSort = "priceSort";
			} else {
				priceAscending = !priceAscending;
				if (priceAscending) {
					priceArrowDrawable = getResources().getDrawable(
							R.drawable.low_to_high_sort_order);
				} else {
					priceArrowDrawable = getResources().getDrawable(
							R.drawable.high_to_low_sort_order);
				}

				/** 设置图片的边界，如果不设置，则宽高都为0，图片无法显示 */
				priceArrowDrawable.setBounds(0, 0,
						priceArrowDrawable.getMinimumWidth(),
						priceArrowDrawable.getMinimumHeight());
				priceSortTab.setCompoundDrawables(null, null,
						priceArrowDrawable, null);
			}
			// Example: priceAscending starts true, so the first price click sends "1", a second
			// click flips it to false and sends "0".
			priceSortOrder = priceAscending ? "1" : "0";
			selectSortTab(priceSortTab, priceSortIcon);
			break;
		case R.id.sales_sort:
		case R.id.sales_sort_img:

			// currentSort is cleared after the tab switch, so clicking any of the other three tabs
			// afterwards counts as a change and reloads.
			selectSortTab(salesSortTab, salesSortIcon);
			currentSort = "";

			// Show filter popup
			View anchor = salesSortIcon;

			// The popup and its fields are built once and reused, so later openings keep the
			// values entered earlier.
			if (filterPopup == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

				View content = inflater.inflate(R.layout.search_page_filter,
						null);
				minPriceInput = (EditText) content
						.findViewById(R.id.min_price_input);
				maxPriceInput = (EditText) content
						.findViewById(R.id.max_price_input);

				TextView brandLabel = (TextView) content
						.findViewById(R.id.brand_sort_label);
				// The brand label and grid are hidden, so this popup offers only sort options and
				// a price range.
				brandLabel.setVisibility(View.GONE);
				GridView brandFilters = (GridView) content
						.findViewById(R.id.brand_gridview);
				brandFilters.setVisibility(View.GONE);

				ImageView clearPriceButton = (ImageView) content
						.findViewById(R.id.min_input_clear_btn);
				clearPriceButton
						.setOnClickListener(new ClearInputListener(this));

				resetText = (TextView) content
						.findViewById(R.id.filter_reset_popup_text);

				compositeSortOption = (TextView) content
						.findViewById(R.id.composite_sort);
				preferentialSortOption = (TextView) content
						.findViewById(R.id.new_sort);
				salesSortOption = (TextView) content
						.findViewById(R.string.search_cheap_sales_sort);
				priceSortOption = (TextView) content
						.findViewById(R.id.price_sort);

				resetText.setOnClickListener(new ResetFilterListener(this));

				compositeSortOption
						.setOnClickListener(new CompositeSortFilterListener(
								this));
				preferentialSortOption
						.setOnClickListener(new PreferentialSortFilterListener(
								this));
				salesSortOption
						.setOnClickListener(new SalesSortFilterListener(this));
				priceSortOption
						.setOnClickListener(new PriceSortFilterListener(this));

				Button confirmBtn = (Button) content
						.findViewById(R.id.confirm_filter_btn);
				confirmBtn.setOnClickListener(new ApplyFilterListener(this));

				// Show full filter
				filterPopup = new PopupWindow(content,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}

			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			// PopupWindow needs a background drawable for outside touches to dismiss it, and
			// setOutsideTouchable alone is not enough.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());

			// Full Height
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int height = displayMetrics.heightPixels;
			int adjustY = f.dpToPx(this, 2.0f);
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// Fills from just below the anchor's top edge to the bottom of the screen. Example: a
			// 1920 px display, anchor at y=300 and adjustY 6 give a height of 1614, shown at
			// y=306.
			filterPopup.setHeight(height - location[1] - adjustY);

			filterPopup.showAtLocation(anchor, Gravity.TOP, 0, location[1]
					+ adjustY);
			break;
		case R.id.voice_img:
			// Request code 2 routes the recognised text back through onActivityResult.
			startActivityForResult(new Intent(SearchCheapActivity.this,
					VoiceActivity.class), 2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppInitializer.getInstance().init();
		setContentView(R.layout.activity_search_cheap);
		loadingContainer = (LinearLayout) findViewById(R.id.loading_overlay);
		loadingOverlay = new NetworkMonitor(SearchCheapActivity.this, loadingContainer);
		imageLoader = new BitmapUtils(this);

		// 清空商品搜索结果(以防从其他页面返回)
		productResults.clear();

		clearButton = (ImageView) findViewById(R.id.et_input_clear_btn);
		clearButton.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setBackgroundResource(R.drawable.back_shadowing_btn);
		// The listener is given this activity so the back button can finish it.
		backButton
				.setOnClickListener(new OnClickFinishActivityListener(this));

		resources = getBaseContext().getResources();
		// The shared colour list that selectSortTab restores on unselected tabs.
		sortTextColor = resources.getColorStateList(R.color.sort_text_color);

		// 排序栏
		sortBar = (LinearLayout) findViewById(R.id.sort_bar);
		compositeSortTab = (TextView) findViewById(R.id.composite_sort);
		preferentialSortTab = (TextView) findViewById(R.id.new_sort);
		priceSortTab = (TextView) findViewById(R.id.price_sort);
		salesSortTab = (TextView) findViewById(R.id.sales_sort);
		compositeSortIcon = (ImageView) findViewById(R.id.composite_sort_img);
		preferentialSortIcon = (ImageView) findViewById(R.id.new_sort_img);
		priceSortIcon = (ImageView) findViewById(R.id.price_sort_img);
		salesSortIcon = (ImageView) findViewById(R.id.sales_sort_img);
		findViewById(R.string.search_cheap_header);
		voiceButton = (ImageView) findViewById(R.id.voice_img);

		emptyText = (TextView) findViewById(R.id.no_product);
		emptyText.setVisibility(View.GONE);

		compositeSortTab.setOnClickListener(this);
		preferentialSortTab.setOnClickListener(this);
		priceSortTab.setOnClickListener(this);
		salesSortTab.setOnClickListener(this);
		preferentialSortIcon.setOnClickListener(this);
		priceSortIcon.setOnClickListener(this);
		salesSortIcon.setOnClickListener(this);
		compositeSortIcon.setOnClickListener(this);
		voiceButton.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.product_gridview);
		listView = (ListView) findViewById(R.id.product_listview);

		sortToggleButton = (ImageView) findViewById(R.id.page_style_btn);
		scrollTopButton = (ImageView) findViewById(R.id.scroll_to_top_btn);
		searchInput = (EditText) findViewById(R.id.et_search_key);
		// The cursor stays hidden until the box is used, and a voice search hides it again before
		// searching.
		searchInput.setCursorVisible(false);
		searchInput.setOnClickListener(new SearchInputClickListener(this));
		findViewById(R.id.search_cheap_page_status);
		loadingDialog = LoadingDialog.createDialog(this);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutChangeListener(this));
		// 网格显示控件响应OnItemClick
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		((ImageView) findViewById(R.id.main_left)).setOnClickListener(new MainLeftClickListener(this));
		((ImageView) findViewById(R.id.main_right)).setOnClickListener(new FilterOpenListener(this));
		// Created only after productResults is cleared, so neither adapter starts with results
		// left over from an earlier search.
		listAdapter = new ProductListAdapter(this, this);
		gridAdapter = new ProductGridAdapter(this, this);

		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);

		// Starts in list mode and resets the static flag, which another instance may have left set
		// to grid.
		gridView.setVisibility(View.GONE);
		isGridMode = false;

		// INVISIBLE keeps the button's space in the layout while it is hidden at first.
		scrollTopButton.setVisibility(View.INVISIBLE);
		scrollTopButton
				.setOnClickListener(new ScrollTopListener(this));

		sortToggleButton.setOnClickListener(new ToggleViewListener(this));

		listView.setOnScrollListener(new ListScrollListener(this));

		gridView.setOnScrollListener(new GridScrollListener(this));
		int deviceWidth;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		deviceWidth = displayMetrics.widthPixels;
		screenWidthPx = deviceWidth;
		// Example: with a width of 1080 px and f.dpToPx returning 45, columnWidth = (1080-45)/2 =
		// 517 by integer division, and itemHeight = (int)(517*0.6) = 310.
		columnWidth = (screenWidthPx - f.dpToPx(getBaseContext(), 15.0f)) / 2;
		itemHeight = (int) (columnWidth * 0.6);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Monitoring is started here and stopped in onStop, so it runs only while the activity is
		// visible.
		loadingOverlay.startMonitoring();
	}

	@Override
	protected void onStop() {
		super.onStop();
		loadingOverlay.stopMonitoring();
	}
}
