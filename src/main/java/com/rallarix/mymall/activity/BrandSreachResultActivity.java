/*
 * Brand search results screen: shows the keyword from the "brand" extra in a tappable search bar
 * and loads results in the background when created. loadResults marks a load as running, resets
 * paging to page 1 at offset 0, queues handler message 332 one second ahead and starts
 * LoadResultsTask; the list's scroll and item listeners work alongside these paging fields. The
 * static instance lets the search screen finish an older copy when a new search starts. onStart
 * reloads from page 0 when ApiClient.version or the user's region has changed since the last load,
 * and it also reports visits through AppUtils, as does onStop.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.BrandItemAdapter;
import com.rallarix.mymall.common.other.ActionMenu;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class BrandSreachResultActivity extends MyBaseActivity implements
		OnClickListener {

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析开始
	// //////////////////////////////////////////////////////////////////////////////////

	private String userId;
	/**
	 * Set to empty in onStart and sent in the page-name slot of the visit and session reports.
	 */
	private String pendingKeyword;
	private String startTimestamp, stopTimestamp, lastTimestamp;

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析结束
	// //////////////////////////////////////////////////////////////////////////////////

	public static Activity instance;// 界面实例

	private ImageView backButton, voiceIcon, hideKeyboardButton;// 退出按钮、语音按钮、隐藏键盘按钮
	private TextView titleTextView;// 标题TextView
	private ImageView placeholderIcon;// 占位图
	TextView noDataTextView;// 无数据提示
	private RelativeLayout searchBarLayout; // 搜索栏div控件
	private ActionMenu suggestionPopup; // 输入法上面paopu框
	TextView searchTextView;// 显示的关键词区域
	ListView resultListView;// 结果列表
	private RelativeLayout loadingBarLayout;// 加载进度条
	private View noticeLayout;

	/** 智慧搜索 **/
	List<Map<String, Object>> resultItems = new ArrayList<Map<String, Object>>(); // 搜索结果

	// 搜索结果适配器
	BrandItemAdapter resultAdapter;

	/**
	 * Cleared of pending messages in onDestroy, including the delayed 332 queued by loadResults.
	 */
	Handler handler = new ResultHandler(this);// 消息处理器

	/*** 归属地 **/
	private String regionId;

	// 保存页面缓存
	private int cachedVersion;

	// 列表底部加载提示
	View footerView;
	ProgressBar footerProgressBar;
	TextView footerTextView;

	// 分页状态
	protected int totalPages;
	protected int pageSize;
	protected long pageOffset;
	/**
	 * loadResults sets nextPage to 1 and pageOffset to 0 on each call; onStart also sets
	 * currentPage to 0 before it forces a reload.
	 */
	public int currentPage = 0, nextPage = 0;
	public boolean isLoading = false;
	protected int scrollPosition;

	/** 提交搜索结果 */
	public final void loadResults() {
		// Raised before any work is queued; onStart lowers it again before it forces a reload.
		isLoading = true;
		nextPage = 1;
		pageOffset = 0;
		// Message 332 is queued one second ahead and removed by onDestroy if the screen closes
		// first.
		handler.sendEmptyMessageDelayed(332, 1000);
		new Thread(new LoadResultsTask(this)).start();
	}

	/** 保存搜索历史 */
	public final void saveHistory(String keyword) {
		// Same dedup-then-append scheme as BrandSearchActivity20 uses in brand mode, with the file
		// and keys fixed to "BrandHistory", "Brand_size" and "Brand_n", so both screens write to
		// one history.
		SharedPreferences history = getSharedPreferences("BrandHistory", 0);
		int size = history.getInt("Brand_size", 0);
		String str = keyword.trim().toString();
		SharedPreferences.Editor editor = history.edit();
		for (int i = 1; i <= size; i++) {
			if (history.getString("Brand_" + i, "").replaceAll(" ", "").equals(
					str.replaceAll(" ", ""))) {
				editor.remove("Brand_" + i);
			}
		}
		if (!str.isEmpty()) {
			editor.putInt("Brand_size", size + 1);
			editor.putString("Brand_" + (size + 1), str);
		}
		editor.commit();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.hide_keyboard_button: {
			suggestionPopup.dismiss();
			break;
		}
		case R.id.search_textview: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					BrandSearchActivity20.class);
			if (!(searchTextView.getText().equals(""))
					&& !(searchTextView.getText().equals(""))) {
				// A non-empty keyword goes back as searchW, so the search screen opens with it
				// filled in; this screen stays open underneath.
				intent.putExtra("searchW", searchTextView.getText());
			}
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setStatusBarColor(R.color.colorPrimaryDark);

		super.onCreate(savedInstanceState);

		// 设置显示当前视图
		setContentView(R.layout.activity_brand_sreach_result);

		// 设置用户所选区域
		regionId = UserSession.getInstance().getRegionId();

		// 查找控件
		backButton = (ImageView) findViewById(R.id.back_button);
		titleTextView = (TextView) findViewById(R.id.title);
		placeholderIcon = (ImageView) findViewById(R.id.choice_btn);
		searchTextView = (TextView) findViewById(R.id.search_textview);
		voiceIcon = (ImageView) findViewById(R.id.voice_button);

		// / 控件配置
		voiceIcon.setVisibility(View.GONE);
		placeholderIcon.setVisibility(View.INVISIBLE);
		titleTextView.setVisibility(View.GONE);
		searchTextView.setVisibility(View.VISIBLE);
		// The keyword comes from the "brand" extra; it is written to history here only when
		// isVoice is true, while typed searches are saved by BrandSearchActivity20.startSearch.
		String keyword = getIntent().getStringExtra("brand");

		searchTextView.setText(keyword);
		if (getIntent().getBooleanExtra("isVoice", false)) {
			saveHistory(keyword);
		}
		hideKeyboardButton = (ImageView) findViewById(R.id.hide_keyboard_button);

		resultListView = (ListView) findViewById(R.id.result_listview);

		loadingBarLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingBarLayout.setVisibility(View.GONE);
		noticeLayout = findViewById(R.id.last_row_layout);
		noticeLayout.setVisibility(View.GONE);

		hideKeyboardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchTextView.setOnClickListener(this);

		searchBarLayout = (RelativeLayout) findViewById(R.id.search_bar_layout);
		// 初始化结果显示状态
		noDataTextView = (TextView) findViewById(R.id.no_data_textview);
		noDataTextView.setVisibility(View.GONE);
		
		footerView = LayoutInflater.from(this).inflate(
				R.layout.layout_citysubregion_listview_footer, null);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.secondcgy_progressbar);
		footerTextView = (TextView) footerView
				.findViewById(R.id.pro_textview_title);
		footerProgressBar.setVisibility(View.VISIBLE);
		footerTextView.setText("");
		footerView.setEnabled(false);

		resultListView.addFooterView(footerView);
		resultListView.setOnItemClickListener(new ResultItemClickHandler(this));
		resultListView.setOnScrollListener(new ResultScrollListener(this));
		suggestionPopup = new ResultActionMenu(
				this, this,
				getApplicationContext(), searchBarLayout);
		// Read by BrandSearchActivity20, which finishes the current instance right after starting
		// a new search; this line then points it at the new screen.
		instance = this;
		// Snapshot that onStart compares with ApiClient.version to decide whether to reload.
		cachedVersion = ApiClient.version;

		// 智慧搜索搜索
		loadResults();
	}

	@Override
	protected void onDestroy() {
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
		// Both checks can fire on the same start and each begins its own load; each first clears
		// isLoading and sets currentPage to 0.
		if (cachedVersion != ApiClient.version) {
			cachedVersion = ApiClient.version;
			isLoading = false;
			currentPage = 0;
			loadResults();
		}
		if (!regionId.equals(UserSession.getInstance().getRegionId())) {
			regionId = UserSession.getInstance().getRegionId();
			isLoading = false;
			currentPage = 0;
			loadResults();
		}
		userId = AppUtils.getUserId(getApplicationContext());
		pendingKeyword = "";
		startTimestamp = AppUtils.getCurrentTime();
		if (AppUtils.isInBackground(getApplicationContext())) {
			sessionToken = AppUtils.getCurrentTime();
			AppUtils.setBackgroundState(getApplicationContext(), false, sessionToken);
		}
	}

	private String sessionToken;

	@Override
	protected void onStop() {
		super.onStop();
		stopTimestamp = AppUtils.getCurrentTime();
		AppUtils.recordPageVisit(getApplicationContext(), userId, pendingKeyword,
				"", "", startTimestamp, stopTimestamp, regionId);
		PowerManager pw = (PowerManager) getApplicationContext()
				.getSystemService(POWER_SERVICE);
		boolean isScreenOn = pw.isScreenOn();
		// The session end is recorded only when the app is out of the foreground or the screen is
		// off.
		if (AppUtils.isAppOnForeground(getApplicationContext()) && isScreenOn) {

		} else {
			lastTimestamp = AppUtils.getCurrentTime();
			sessionToken = AppUtils.getSessionId(getApplicationContext());
			AppUtils.recordAppSession(getApplicationContext(), userId, pendingKeyword,
					sessionToken, lastTimestamp, regionId);
			AppUtils.setBackgroundState(getApplicationContext(), true, sessionToken);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析结束
	// //////////////////////////////////////////////////////////////////////////////////
}
