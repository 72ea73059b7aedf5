/*
 * Search screen that shows inspiration packages and products in two tabs, with a drawer of labels
 * to filter by. Loads run on new threads (LoadInspirationsTask, LoadByKeywordTask,
 * LoadInitialTask). Static helpers take the activity explicitly: the parse methods turn JSON
 * arrays into the temp lists, and the show methods copy a temp list into the list an adapter
 * displays, binding the adapter on first use. pageIndex and isKeywordMode together decide which
 * source and page pull-to-refresh loads next. onStart and onStop record browse and login sessions
 * through HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.CheckableItemAdapter;
import com.rallarix.mymall.adapter.ProductAdapter;
import com.rallarix.mymall.adapter.ProductListAdapter2;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductDetail;
import com.rallarix.mymall.model.SessionInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspirationSearchActivity extends MyBaseActivity implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * keyword comes from the launching intent and is shown in the title; searchKeyword is what
	 * keyword-mode paging passes to loadByKeyword.
	 */
	String keyword, searchKeyword;

	private TextView keywordView;
	private RelativeLayout searchBar;

	private LinearLayout contentLayout;
	private NetworkMonitor pageTracker;
	LinearLayout emptyLayout;
	
	/**
	 * Handed to the product and inspiration adapters; its message handling lives in
	 * InspirationSearchHandler.
	 */
	protected Handler handler = new InspirationSearchHandler(this);

	/**
	 * 装载首页灵感列表
	 */
	final void loadInspirations(int page) {
		// Every call starts its own thread and nothing cancels an earlier one, so a pull-up during
		// a pull-down runs both requests at once.
		new Thread(new LoadInspirationsTask(this, page)).start();
	}

	/**
	 * 装载点击搜索关键字后获取到的灵感结果
	 * @param keyword
	 */
	final void loadByKeyword(int page, String keyword) {
		new Thread(new LoadByKeywordTask(this, keyword, page)).start();
	}

	/**
	 * Puts the paging counter back on the first page.
	 */
	static void resetPageIndex(InspirationSearchActivity activity, int page) {
		activity.pageIndex = 1;
	}

	/**
	 * 刷新列表中某一项的收藏数和收藏状态
	 */
	static void updateCollectionView(InspirationSearchActivity activity, int position, int count,
			ListView listView, boolean collected, int unusedFirst, int unusedSecond) {
		// getChildAt indexes visible rows only, so the adapter position is shifted by the first
		// visible one: position 7 with row 4 first visible is child 3; an off-screen row gives
		// null and nothing is updated.
		View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (child != null) {
			TextView countView = (TextView) child
					.findViewById(R.id.text_collection_count);
			ImageView image = (ImageView) child
					.findViewById(R.id.iv_mine_collection);
			if (countView != null) {
				countView.setText(String.valueOf(count));
			}
			if (image != null) {
				if (collected)
					image.setBackgroundResource(R.drawable.ic_collected);
				else
					image.setBackgroundResource(R.drawable.ic_collection);
			}
		}
	}

	/**
	 * Restarts keyword results from page 1.
	 */
	static void reloadByKeyword(InspirationSearchActivity activity, int page, String keyword) {
		activity.loadByKeyword(1, keyword);
	}

	/**
	 * Copies the parsed batch into productList and refreshes; the adapter is built and bound only
	 * on the first call, so later refreshes rely on productList staying the same object.
	 */
	static void showProducts(InspirationSearchActivity activity, ListView listView) {
		activity.productList.clear();
		for (int i = 0; i < activity.tempProductList.size(); i++) {
			activity.productList.add(activity.tempProductList.get(i));
		}
		if (activity.productAdapter != null) {
			activity.productAdapter.notifyDataSetChanged();
		} else {
			activity.productAdapter = new ProductAdapter(activity,
					activity.productList, activity.handler);
			listView.setAdapter(activity.productAdapter);
		}
	}

	/**
	 * Restarts the default feed from page 1.
	 */
	static void reloadInspirations(InspirationSearchActivity activity, int page) {
		activity.loadInspirations(1);
	}

	static void showLabels(InspirationSearchActivity activity, ListView listView) {
		activity.labelList.clear();
		for (int i = 0; i < activity.tempLabelList.size(); i++) {
			activity.labelList.add(activity.tempLabelList.get(i));
		}
		if (activity.labelAdapter == null) {
			activity.labelAdapter = new CheckableItemAdapter(activity,
					activity.labelList);
			listView.setAdapter(activity.labelAdapter);
		} else {
			activity.labelAdapter.notifyDataSetChanged();
		}
	}

	static void parseInspirations(InspirationSearchActivity activity, String json)
			throws JSONException {
		// Appends to tempInspirationList without clearing it, so pages accumulate; org.json throws
		// JSONException on a missing key or non-boolean isFavorite, leaving items parsed before it
		// already added.
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			String packageId = item.getString("packageId");
			// Html.fromHtml removes markup and decodes entities so the title shows as plain text.
			String title = Html.fromHtml(item.getString("packageTitle"))
					.toString();
			String image = item.getString("packageImage");
			item.getString("packageContent");
			String extra = item.getString("");
			String favoriteId = item.getString("favoriteId");
			String type = item.getString("packageType");
			boolean isFavorite = item.getBoolean("isFavorite");
			ProductDetail detail = new ProductDetail(packageId, title, extra,
					image, favoriteId, isFavorite, type);
			activity.tempInspirationList.add(detail);
		}
	}

	static void showInspirations(InspirationSearchActivity activity, ListView listView) {
		activity.inspirationList.clear();
		for (int i = 0; i < activity.tempInspirationList.size(); i++) {
			activity.inspirationList.add(activity.tempInspirationList.get(i));
		}
		// An existing adapter is handed the list again through setItems before the refresh.
		if (activity.inspirationAdapter != null) {
			activity.inspirationAdapter.setItems(activity.inspirationList);
			activity.inspirationAdapter.notifyDataSetChanged();
		} else {
			activity.inspirationAdapter = new ProductListAdapter2(activity,
					activity.inspirationList, true, false, true, activity.handler);
			listView.setAdapter(activity.inspirationAdapter);
			// The follow-up task starts only when the adapter is first created, not on later pages
			// or refreshes.
			new Thread(new InspirationFollowUpTask(activity)).start();
		}
	}

	static void parseLabels(InspirationSearchActivity activity, String json)
			throws JSONException {
		// Labels are replaced on each parse, unlike inspirations.
		activity.tempLabelList.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			String labelId = item.getString("labelId");
			String labelName = Html.fromHtml(item.getString("labelName"))
					.toString();
			SessionInfo label = new SessionInfo(labelId, labelName, false);
			activity.tempLabelList.add(label);
		}
	}

	static void parseProducts(InspirationSearchActivity activity, String json)
			throws JSONException {
		// Product results replace the previous batch.
		activity.tempProductList.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Each product becomes a string-keyed map rather than a model object, so code reading
			// it depends on these exact keys.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("platform", item.getString("platform"));
			map.put("productId", item.getString("productId"));
			map.put("productName", Html.fromHtml(item.getString("productName"))
					.toString());
			map.put("productUrl", item.getString("productUrl"));
			map.put("price", item.getString("productPrice"));
			// price and orgPrice both come from productPrice.
			map.put("orgPrice", item.getString("productPrice"));
			map.put("packageId", item.getString("packageId"));
			map.put("packageTitle", item.getString("packageTitle"));
			map.put("isFavorite", item.getBoolean("isFavorite"));
			String imageText = item.getString("imageText");
			// imageText holds a JSON array encoded as a string, so it is parsed a second time;
			// only its first element is used, for both image sizes, and when the array is empty
			// neither image key is set.
			JSONArray images = new JSONArray(imageText);
			if (images.length() > 0) {
				JSONObject firstImage = images.getJSONObject(0);
				map.put("imageUrl", firstImage.getString("attributeImageUrl"));
				map.put("bigImageUrl", firstImage.getString("attributeImageUrl"));
			}
			activity.tempProductList.add(map);
		}
	}

	/**
	 * Same field mapping as parseInspirations and likewise appends to tempInspirationList without
	 * clearing.
	 */
	static void parseKeywordInspirations(InspirationSearchActivity activity, String json)
			throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			String packageId = item.getString("packageId");
			String title = Html.fromHtml(item.getString("packageTitle"))
					.toString();
			String image = item.getString("packageImage");
			item.getString("packageContent");
			String extra = item.getString("");
			String type = item.getString("packageType");
			String favoriteId = item.getString("favoriteId");
			boolean isFavorite = item.getBoolean("isFavorite");
			ProductDetail detail = new ProductDetail(packageId, title, extra,
					image, favoriteId, isFavorite, type);
			activity.tempInspirationList.add(detail);
		}
	}
	
	@Override
	public final void onPullDownToRefresh() {
		// Both modes restart at page 1, so the next pull-up asks for page 2.
		if (isKeywordMode) {
			pageIndex = 1;
			loadByKeyword(pageIndex, searchKeyword);
		} else {
			pageIndex = 1;
			loadInspirations(pageIndex);
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		if (isKeywordMode) {
			// Pre-increment moves the counter before the request: from pageIndex 2 the call asks
			// for page 3, and the counter stays at 3 whether or not that load succeeds.
			loadByKeyword(++pageIndex, searchKeyword);
		} else {
			loadInspirations(++pageIndex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 carries a collection change; any other result leaves the list
		// untouched.
		if (resultCode == 4) {
			int position = data.getIntExtra("collInspirationPosition", -1);
			ListView view = inspirationListView;
			boolean status = data.getBooleanExtra("", false);
			int diff = data.getIntExtra("", -1);
			int start = view.getFirstVisiblePosition();
			// The child index is one more than position minus the first visible position: position
			// 5 with row 3 first visible reads child 3.
			int index = 1 + position - start;
			View v = view.getChildAt(index);

			if (v != null) {
				TextView count = (TextView) v
						.findViewById(R.id.text_collection_count);
				ImageView image = (ImageView) v
						.findViewById(R.id.iv_mine_collection);
				if (count != null) {
					// The new count is the shown count plus the returned change, so 12 with a
					// change of -1 gives 11; Integer.parseInt throws NumberFormatException if the
					// shown text is not an integer.
					int c = diff
							+ Integer.parseInt(count.getText().toString());
					// The updated count is written into the model item through setPrice as well as
					// into the row's text.
					inspirationList.get(position).setPrice(
							String.valueOf(c));
					count.setText(String.valueOf(c));
				}
				if (image != null) {
					if (status)
						image.setBackgroundResource(R.drawable.ic_collected);
					else
						image.setBackgroundResource(R.drawable.ic_collection);
				}
			}
		}
	}

	private ImageView backButton, menuButton, searchButton;

	@Override
	public void onClick(View paramView) {
		Intent localIntent;
		switch (paramView.getId()) {
		case R.id.btn_search:
		case R.id.rl_search:
			// The search icon and the search bar both open the search screen in inspiration mode
			// and finish this activity, so Back from there does not return here.
			Intent inspiration = new Intent(this, SearchLenovoActivity.class);
			inspiration.putExtra("isSearchType", "inspiration");
			startActivity(inspiration);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_menu:
			drawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.close_menu:
			drawerLayout.closeDrawers();
			break;
		case R.id.reset_label:
			// Unchecks every label, leaves keyword mode and reloads page 1 of the default feed
			// with the loading dialog showing.
			for (int i = 0; i < labelList.size(); i++) {
				labelList.get(i).setLoggedOut(false);
				labelAdapter.notifyDataSetChanged();
			}
			this.isKeywordMode = false;
			loadingDialog.show();
			pageIndex = 1;
			loadInspirations(pageIndex);

			drawerLayout.closeDrawers();
			break;
		case R.id.inspiration_label:// 灵感
			// The selected tab gets the deep border and white text, the other the plain background
			// and orange text; padding is reapplied as 10dp horizontal and 5dp vertical, converted
			// to pixels.
			inspirationTab.setBackgroundResource(R.drawable.border_shape_deep);
			productTab.setBackgroundResource(R.color.border_shape);
			inspirationTab.setTextColor(getBaseContext().getResources()
					.getColor(R.color.white));
			productTab.setTextColor(getBaseContext().getResources().getColor(
					R.color.text_orange));
			inspirationTab.setPadding(com.baidu.android.pushservice.a.b.c.dpToPx(this, 10.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 5.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 10.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 5.0F));
			inspirationListView.setVisibility(View.VISIBLE);
			productListView.setVisibility(View.GONE);
			// The empty view follows the tab's temp list, the latest parsed batch, not the list on
			// screen.
			if (tempInspirationList.size() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.product_label:// 商品
			inspirationTab.setBackgroundResource(R.color.border_shape);
			productTab.setBackgroundResource(R.drawable.border_shape_deep);
			productTab.setTextColor(getBaseContext().getResources().getColor(
					R.color.white));
			inspirationTab.setTextColor(getBaseContext().getResources()
					.getColor(R.color.text_orange));
			productTab.setPadding(com.baidu.android.pushservice.a.b.c.dpToPx(this, 10.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 5.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 10.0F),
					com.baidu.android.pushservice.a.b.c.dpToPx(this, 5.0F));
			inspirationListView.setVisibility(View.GONE);
			productListView.setVisibility(View.VISIBLE);
			if (tempProductList.size() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.askHelpBtn:
			localIntent = new Intent(this, AskHelpActivity.class);
			startActivity(localIntent);
		default:
			break;
		}
	}

	private Context context = null;
	String deviceId;// 设备id
	private String extraInfo;// 额外信息
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String sessionId;
	private String tempKey;
	private String stopTime;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_search);

		keywordView = (TextView) findViewById(R.id.txt_keyword);
		searchBar = (RelativeLayout) findViewById(R.id.rl_search);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		searchButton = (ImageView) findViewById(R.id.btn_search);
		pageTracker = new NetworkMonitor(this, contentLayout);
		context = this;

		// getStringExtra returns null when the intent has no keyword, and setText(null) then shows
		// an empty title.
		keyword = getIntent().getStringExtra("keyword");
		keywordView.setText(keyword);

		loadingDialog = LoadingDialog.createDialog(this);

		searchButton.setOnClickListener(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setFocusableInTouchMode(true);

		labelListView = (ListView) findViewById(R.id.label_list);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.product_list);
		productListView = (ListView) findViewById(R.id.search_list);

		backButton = (ImageView) findViewById(R.id.btn_back);
		menuButton = (ImageView) findViewById(R.id.btn_menu);

		findViewById(R.id.title_bar);
		closeDrawerView = (TextView) findViewById(R.id.close_menu);
		resetButton = (TextView) findViewById(R.id.reset_label);
		inspirationTab = (TextView) findViewById(R.id.inspiration_label);
		productTab = (TextView) findViewById(R.id.product_label);
		askHelpButton = (TextView) findViewById(R.id.askHelpBtn);
		emptyLayout = (LinearLayout) findViewById(R.id.err_layout);

		// The inspiration list is the ListView inside the pull-to-refresh wrapper; the product
		// list is a plain ListView without refresh gestures.
		inspirationListView = (ListView) pullRefreshList.getRefreshableView();
		searchBar.setOnClickListener(this);
		closeDrawerView.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		inspirationTab.setOnClickListener(this);
		productTab.setOnClickListener(this);
		askHelpButton.setOnClickListener(this);

		inspirationListView.setOnItemClickListener(new InspirationItemClickListener(
				this));
		productListView.setOnItemClickListener(new ProductItemClickListener(
				this));
		labelListView.setOnItemClickListener(new LabelItemClickListener(this));

		// The default feed and the initial task start on separate threads together, and the dialog
		// is shown only after both are launched.
		pageIndex = 1;
		loadInspirations(pageIndex);
		pageIndex = 1;
		new Thread(new LoadInitialTask(this, pageIndex)).start();
		loadingDialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();
		this.pageTracker.startMonitoring();

		// Captures the session start used by the browse record saved in onStop.
		deviceId = HistoryStore.getDeviceId2(context);// 设备id
		extraInfo = "";// 额外信息
		startTime = HistoryStore.currentTime();// 开始时间
		sessionId = UserSession.getInstance().getToken();// 获取用户token

		// When the app was marked as in background, a fresh timestamp becomes the key and the app
		// is marked as in the foreground again.
		if (HistoryStore.isInBackground(context)) {
			tempKey = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, tempKey);
		}
	}

	protected void onStop() {
		super.onStop();
		this.pageTracker.stopMonitoring();

		// The browse record spans from the time taken in onStart to now.
		endTime = HistoryStore.currentTime();
		HistoryStore.saveBrowseRecord(context, deviceId, extraInfo, "", "",
				startTime, endTime, sessionId);
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		boolean isOpen = pm.isScreenOn(); // false if the screen is off or locked
		// Leaving the foreground or turning the screen off closes the session: a login record
		// keyed by the stored login time is saved and the app is marked as in background, which
		// onStart checks on return.
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !isOpen) {
			stopTime = HistoryStore.currentTime();
			tempKey = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, deviceId, extraInfo, tempKey,
					stopTime, sessionId);
			HistoryStore.saveBackgroundState(context, true, tempKey);
		}
	}

	DrawerLayout drawerLayout;
	private TextView closeDrawerView, resetButton, inspirationTab, productTab,
			askHelpButton;
	ListView labelListView, inspirationListView, productListView;
	CheckableItemAdapter labelAdapter;
	ProductListAdapter2 inspirationAdapter;
	ProductAdapter productAdapter;
	PullToRefreshListView pullRefreshList;

	ArrayList<SessionInfo> labelList = new ArrayList<SessionInfo>();
	ArrayList<SessionInfo> tempLabelList = new ArrayList<SessionInfo>();
	ArrayList<ProductDetail> inspirationList = new ArrayList<ProductDetail>();
	ArrayList<ProductDetail> tempInspirationList = new ArrayList<ProductDetail>();
	List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> tempProductList = new ArrayList<Map<String, Object>>();
	/**
	 * Page of whichever source isKeywordMode selects; onCreate and every pull-down set it to 1
	 * before loading.
	 */
	int pageIndex = 0;
	String pendingKeyword = null;
	/**
	 * Chooses between keyword search and the default feed for pull-to-refresh paging; the
	 * reset-label button switches it off.
	 */
	boolean isKeywordMode = false;
	LoadingDialog loadingDialog = null;
}
