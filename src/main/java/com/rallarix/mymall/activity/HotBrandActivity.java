/*
 * Lists brands in rows of three, loading them in pages on a background thread through
 * BrandLoadTask. fillBrandData groups the parsed JSON into dataList and signals the handler, after
 * which showBrandData binds or refreshes the BrandAdapter. The static instance lets the hosting
 * tab screen call refreshIfCityChanged, which reloads everything shown once the city in
 * UserSession changes.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.BrandAdapter;
import com.rallarix.mymall.common.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HotBrandActivity extends MyBaseActivity {

	/**
	 * Set to 1 in onCreate; refreshIfCityChanged multiplies it by the page size to reload every
	 * page at once.
	 */
	int pageNumber;
	protected int lastLoadedPage;
	protected int totalPages;
	private ImageView backIm;
	ListView listView;
	PullToRefreshListView pullToRefreshListView;
	List<ArrayList<Map<String, Object>>> dataList = new ArrayList<ArrayList<Map<String, Object>>>();
	BrandAdapter brandAdapter;
	/**
	 * Points at the most recently created instance; it is assigned in onCreate and read by the tab
	 * host.
	 */
	public static HotBrandActivity instance;
	private String cacheCityId;
	/**
	 * Reads the internal status_bar_height dimension by reflection and returns its pixel size, or
	 * -1 if any step fails. With -1, the back button's top padding in onCreate becomes 19.
	 */
	private static int getStatusBarHeight(Context paramContext) {
		int i = 0;
		int j = -1;
		try {
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			i = Integer.parseInt(
					localClass.getField("status_bar_height").get(localObject)
							.toString());
			j = paramContext.getResources().getDimensionPixelSize(i);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return j;
	}

	// 填充界面数据
	private void loadBrandData(int pageNumber, int limit) {
		// Posts message 332 after one second and fetches the page on a new thread, so the caller
		// never blocks.
		handler.sendEmptyMessageDelayed(332, 1000L);
		new Thread(new BrandLoadTask(this, pageNumber, limit)).start();
	}

	// 解析品牌数据，每三个一行
	static void fillBrandData(HotBrandActivity activity, String result, int page) {
		// A page-1 result clears dataList only after the JSON array parses, so invalid JSON keeps
		// the old rows. A row closes at every index where index % 3 == 2, and the last item closes
		// a partial row: seven brands give rows of 3, 3 and 1, while six give two full rows.
		// Message 300 is sent even for an empty array, but not when parsing fails.
		try {
			JSONArray brands = new JSONArray(result);
			int length = brands.length();
			if (page == 1) {
				activity.dataList.clear();
			}
			ArrayList<Map<String, Object>> row = new ArrayList<Map<String, Object>>();
			for (int index = 0; index < length; index++) {
				JSONObject brand = brands.getJSONObject(index);
				String firstField = brand.getString("");
				String secondField = brand.getString("");
				String brandImage = brand.getString("bImg");
				String sNum = brand.getString("sNum");
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("", firstField);
				item.put("", secondField);
				item.put("bImg", brandImage);
				item.put("sNum", sNum);
				row.add(item);
				if (index % 3 == 2) {
					activity.dataList.add(row);
					row = new ArrayList<Map<String, Object>>();
				} else if (index == length - 1) {
					activity.dataList.add(row);
				}
			}
			Message message = new Message();
			message.what = 300;
			activity.handler.sendMessage(message);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void markFirstBrandSeen() {
		SharedPreferences preferences = getSharedPreferences("data", 0);
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously, so the flag is stored before the screen finishes on back.
		editor.putBoolean("fristBrand", false);
		editor.commit();
	}

	// 显示品牌数据
	static void showBrandData(HotBrandActivity activity) {
		// The adapter holds dataList, which fillBrandData changes in place, so later pages need
		// only notifyDataSetChanged.
		if (activity.brandAdapter != null) {
			activity.brandAdapter.notifyDataSetChanged();
		} else {
			activity.brandAdapter = new BrandAdapter(
					activity.getApplicationContext(), activity.dataList);
			activity.listView.setAdapter(activity.brandAdapter);
		}
	}

	public final void refreshIfCityChanged() {
		// Reloads from page 1 with a limit of pageNumber × 20 so the list keeps its length; for
		// example, pageNumber 3 reloads 60 items. This must run after onCreate has set
		// cacheCityId.
		if (!cacheCityId.equals(UserSession.getInstance().getCityId())) {
			cacheCityId = UserSession.getInstance().getCityId();
			loadBrandData(1, pageNumber * 20);
		}
	}
	protected final void loadPage(int page) {
		loadBrandData(page, 20);
	}
	public final BrandHandler handler = new BrandHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsStatusBarHeight(false);
		setAlpha(0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_brand_activity);
		cacheCityId = UserSession.getInstance().getCityId();
		instance = HotBrandActivity.this;
		int i = getStatusBarHeight(this);
		backIm = (ImageView) findViewById(R.id.backLayout);
		// When opened by the tab host (extra "tabHost" true), the back button is hidden.
		if (getIntent().getBooleanExtra("tabHost", false)) {
			backIm.setVisibility(View.GONE);
		}
		backIm.setPadding(0, i + 20, 50, 0);
		backIm.setOnClickListener(new BrandBackClickListener(this));
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.hotBrand);
		// Pull-to-refresh is offered only at the bottom of the list.
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		// 取得Listview
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setSelection(0);
		pageNumber = 1;
		loadBrandData(1, 20);

		pullToRefreshListView
				.setOnRefreshListener(new BrandRefreshListener(this));
		listView.setOnScrollListener(new BrandScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key. The first back press also stores the first-brand flag,
		// returns result 100 and finishes with a slide animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			markFirstBrandSeen();
			setResult(100, getIntent());
			finish();
			overridePendingTransition(R.anim.left_enter, R.anim.right_out);
		}
		return false;
	}
}
