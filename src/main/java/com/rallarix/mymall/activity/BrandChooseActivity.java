/*
 * Shows a two-level list for choosing a brand category and hands the chosen ids back to the
 * caller. onCreate reads the current brand, brandId, selectId and selectId2 from the launching
 * intent, starts an unfiltered load with loadBrands(null), and attaches a click listener to each
 * list. The first-level listener either clears everything (row 0) or records the row's ids and
 * loads again with that row's id as the key; the second-level listener records the clicked
 * sub-row's ids. The back button returns selectId and selectId2 with result code 4, while onStart
 * and onStop report the page visit and background session through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.BrandEntry;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class BrandChooseActivity extends MyBaseActivity implements OnClickListener {

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析开始
	// //////////////////////////////////////////////////////////////////////////////////

	private String userId, pname, sessionToken, regionId;
	// Start and stop times of the current visit, set in onStart and onStop, plus the time recorded
	// when the app is found out of the foreground or with the screen off.
	private String startTimestamp, stopTimestamp, lastTimestamp;

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析结束
	// //////////////////////////////////////////////////////////////////////////////////

	private ImageView backButton;// 返回按钮
	private TextView titleView;// 标题
	// Title of the current choice: seeded from the "brand" extra, then replaced by the title of
	// whichever row is clicked at either level.
	private String brand;// 选择品牌

	ListView firstListView, secondListView;

	BrandListAdapter firstAdapter, secondAdapter;

	final static String[] ITEM_SIZE = new String[] { "first", "second",
			"third", "fourth", "fifth" };
	// Rows behind the first-level list; listeners index into it by click position, and row 0 is
	// handled apart: clicking it sets brandId, selectId and selectId2 to "0".
	ArrayList<BrandEntry> firstItems = new ArrayList<BrandEntry>();
	ArrayList<BrandEntry> secondItems = new ArrayList<BrandEntry>();

	// Id of the chosen first-level row (its getId value), or "0" after row 0 is clicked; returned
	// to the caller when the back button is pressed.
	protected String selectId;
	// Id of the chosen second-level row (its getId value), or "0" after row 0 of the first list is
	// clicked.
	protected String selectId2;
	// Holds the get_id value of the last clicked row at either level, or "0" after row 0 of the
	// first list.
	String brandId;

	// Handler bound to this activity; onDestroy removes its pending callbacks and messages so none
	// run after the activity is torn down.
	public final BrandChooseHandler handler = new BrandChooseHandler(this);

	/** 加载品牌 **/
	final void loadBrands(String searchKey) {
		// Each call starts its own thread; searchKey is null for the first load from onCreate and
		// a first-level row's getId value after a click.
		new Thread(new LoadBrandsTask(this, searchKey)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_button:
			// 把选中的分类交回品牌页（FamousBrandImageActivity 按结果 4 重新加载）
			Intent data = new Intent();
			// Either extra can be null if the launching intent carried none and no row was clicked
			// since.
			data.putExtra("selectId", selectId);
			data.putExtra("selectId2", selectId2);
			setResult(4, data);
			finish();
			break;

		default:
			break;

		}
	}

	/** 一级列表点击事件 */
	class FirstItemClickListener implements OnItemClickListener {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Records whether row 0 was clicked; only then are both levels cleared before the
			// clicked row is marked.
			boolean first = true;

			if (position == 0) {
				brandId = "0";
				selectId2 = "0";
				selectId = "0";
				brand = firstItems.get(position).getTitle();
				first = true;
			} else {
				// Only row 0 is unmarked on this path; resetFirstData runs just in the row-0 case.
				firstItems.get(0).setSelect(false);
				brandId = firstItems.get(position).get_id();
				selectId = firstItems.get(position).getId();
				brand = firstItems.get(position).getTitle();
				first = false;
				// Reloads with this row's id as the key; for example, a row whose getId is "15"
				// calls loadBrands("15").
				loadBrands(firstItems.get(position).getId());
			}

			if (first) {
				resetFirstData();
				resetSecondData();
			}

			// Set after the resets, which would otherwise clear the flag again.
			firstItems.get(position).setSelect(true);

		}
	}

	/** 二级列表点击事件 */
	class SecondItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Row 0 is unmarked, resetSecondData then clears every row, and the clicked row is
			// marked last; selectId keeps the value set by the first level.
			secondItems.get(0).setSelect(false);
			brand = secondItems.get(position).getTitle();
			brandId = secondItems.get(position).get_id();
			selectId2 = secondItems.get(position).getId();
			resetSecondData();
			secondItems.get(position).setSelect(true);
		}

	}

	/** 将第二级全部设置为未选择 **/
	protected void resetSecondData() {
		for (int i = 0; i < secondItems.size(); i++) {
			secondItems.get(i).setSelect(false);
		}
		// Refreshes only when rows exist; with an empty list the adapter is not touched.
		if (secondItems.size() > 0) {
			secondAdapter.notifyDataSetChanged();
		}
	}

	/** 将第一级全部设置为未选择 **/
	protected void resetFirstData() {
		for (int i = 0; i < firstItems.size(); i++) {
			firstItems.get(i).setSelect(false);
		}
		if (firstItems.size() > 0) {
			firstAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setStatusBarColor(R.color.colorPrimaryDark);

		super.onCreate(savedInstanceState);

		// 设置显示当前视图
		setContentView(R.layout.activity_brand_directory);

		// Intent extras seed the current state; any extra that is absent stays null until a row is
		// clicked.
		brand = getIntent().getStringExtra("brand");
		brandId = getIntent().getStringExtra("brandId");
		selectId = getIntent().getStringExtra("selectId");
		selectId2 = getIntent().getStringExtra("selectId2");

		// 获取控件
		backButton = (ImageView) findViewById(R.id.back_button);
		// The shared layout's choice button is hidden on this screen.
		findViewById(R.id.choice_btn).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
		firstListView = (ListView) findViewById(R.id.one_classify_list);
		secondListView = (ListView) findViewById(R.id.two_classify_list);

		// 设置分类名称
		titleView.setText(brand);

		// 添加监听器
		backButton.setOnClickListener(this);

		// 加载品牌
		loadBrands(null);

		// 一级分类监听器
		firstListView.setOnItemClickListener(new FirstItemClickListener());

		// 二级分类监听器
		secondListView.setOnItemClickListener(new SecondItemClickListener());

	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown, then drops queued handler work so no
		// callback reaches the old views.
		setContentView(R.layout.emptyview);
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析开始
	// //////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onStart() {
		super.onStart();
		userId = AppUtils.getUserId(getApplicationContext());
		pname = "";
		startTimestamp = AppUtils.getCurrentTime();
		regionId = UserSession.getInstance().getRegionId();
		// If the app was flagged as in the background, coming back here starts a new session keyed
		// by the current time and clears the flag.
		if (AppUtils.isInBackground(getApplicationContext())) {
			sessionToken = AppUtils.getCurrentTime();
			AppUtils.setBackgroundState(getApplicationContext(), false, sessionToken);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTimestamp = AppUtils.getCurrentTime();
		// Every stop reports this page's visit with its start and stop times; pname is set to
		// empty in onStart.
		AppUtils.recordPageVisit(getApplicationContext(), userId, pname,
				"", "", startTimestamp, stopTimestamp, regionId);
		PowerManager pw = (PowerManager) getApplicationContext()
				.getSystemService(POWER_SERVICE);
		boolean isScreenOn = pw.isScreenOn();
		// The session end is recorded only when the app has left the foreground or the screen is
		// off; while the app stays in front with the screen on, the empty branch records nothing
		// more.
		if (AppUtils.isAppOnForeground(getApplicationContext()) && isScreenOn) {

		} else {
			lastTimestamp = AppUtils.getCurrentTime();
			sessionToken = AppUtils.getSessionId(getApplicationContext());
			AppUtils.recordAppSession(getApplicationContext(), userId, pname,
					sessionToken, lastTimestamp, regionId);
			AppUtils.setBackgroundState(getApplicationContext(), true, sessionToken);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析结束
	// //////////////////////////////////////////////////////////////////////////////////

}
