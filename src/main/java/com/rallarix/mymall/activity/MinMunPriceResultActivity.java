/*
 * Shows paged search results for the keyword passed as "searchW". onCreate sets up the list with a
 * loading footer and asks SearchRequester for the first page, with replies going to resultHandler.
 * showResults appends a page to resultItems and binds or refreshes a SearchResultAdapter.
 * Scrolling near the end asks for the next page, sending the last item's updateTime as the cursor
 * and guarded by pageIndex, requestPage and isLoading. showItemDetail opens an item through the
 * Alibaba item service, shareItem starts WebShareActivity, and onStart and onStop send visit and
 * background reports through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.SearchResultAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.SearchRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinMunPriceResultActivity extends MyBaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private LinearLayout titleContainer;
	private TextView searchHint;
	// 结果为空
	private RelativeLayout emptyLayout;
	TextView emptyText;
	// 搜索结果
	ListView resultListView;
	ProgressBar loadingProgress;
	TextView footerText;
	private View footerView;
	/**
	 * Position of the last visible row, written by onScroll and read by onScrollStateChanged.
	 */
	private int lastVisibleIndex;
	// 搜索传递的关键字
	String searchWord;

	/**
	 * onScrollStateChanged asks for page pageIndex + 1 only while pageIndex equals requestPage and
	 * isLoading is false. It sets requestPage and isLoading itself and never resets them, so both
	 * must change after a reply before another page can be requested.
	 */
	public int pageIndex = 0;
	public int requestPage = 0;
	public boolean isLoading = false;
	SearchResultAdapter resultAdapter;
	List<Map<String, String>> resultItems = new ArrayList<Map<String, String>>();
	//发送到后台
	private String sessionId;
	private String userId;
	private String loginTime,logoutTime,lastToken,stopTime;
	private String extraInfo = "";

	// 把返回的一页结果加入列表，第一页时先清空
	static void showResults(MinMunPriceResultActivity activity, List list) {
		// requestPage 0 means a first page, so old items are dropped and the list later scrolls
		// back to the top; other pages are appended. Each element of list must be a Map, or the
		// cast throws ClassCastException.
		if (activity.requestPage == 0) {
			activity.resultItems.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			activity.resultItems.add((Map<String, String>) list.get(i));
		}
		activity.resultListView.setVisibility(View.VISIBLE);
		activity.emptyText.setVisibility(View.GONE);
		// Created once, on the first result; after that the same adapter is only refreshed.
		if (activity.resultAdapter == null) {
			activity.resultAdapter = new SearchResultAdapter(activity, activity.resultItems);
			activity.resultListView.setAdapter(activity.resultAdapter);
		} else {
			activity.resultAdapter.notifyDataSetChanged();
			if (activity.requestPage == 0) {
				activity.resultListView.smoothScrollToPosition(0);
			}
		}
	}

	//查看一条信息的内容
	public final void showItemDetail(final long id, int type, String itemName,
			String src,String platform) {
		// Saves a browse record, opens the item by id and type through the Alibaba ItemService
		// with an H5 detail view and a TaokeDetailCallback, then reports the view with src and
		// platform to UserSession.
		AppUtils.saveBrowseRecord(MinMunPriceResultActivity.this.getApplicationContext(), String.valueOf(id),itemName);
		ItemService service = AlibabaSDK.getService(ItemService.class);
		Map<String, String> rendererOptions = new HashMap<String, String>();
		rendererOptions.put("itemDetailViewType",
				"baichuanH5");
		// 您申请的taokeId，非淘客可以置空
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "";
		service.showTaokeItemDetailByItemId(this, new TaokeDetailCallback(
				MinMunPriceResultActivity.this), null, id, type,
				rendererOptions, taokeParams);
		Map<String, String> map = new HashMap<String, String>();
		map.put("", src);
		map.put("platform", platform);
		UserSession.getInstance()
				.trackItemView(
						MinMunPriceResultActivity.this,
						itemName,
						id+"", map);
	}

	public final void shareItem(final String platform, int position) {
		// position must index resultItems, and the map must contain platform and productUrl,
		// because toString is called on each value read.
		Map<String, String> map = resultItems.get(position);
		Intent shareItemIntent = new Intent(this,
				WebShareActivity.class);
		shareItemIntent.putExtra("", extraInfo+".0");
		shareItemIntent.putExtra("type", platform);
		shareItemIntent.putExtra("", map.get(
				"").toString());
		shareItemIntent.putExtra("platform", UserSession.getInstance().getPlatformName(
				map.get("platform").toString()));
		shareItemIntent.putExtra("", map.get("productUrl")
				.toString());
		shareItemIntent.putExtra("name", "");
		shareItemIntent.putExtra("isback", false);
		startActivity(shareItemIntent);
	}

	private Handler resultHandler = new ResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_result);

		// 获取窗体的宽和高
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		Intent intent = getIntent();
		
		View titleView, searchView;
		titleView = findViewById(R.id.head_title_normal);
		searchView = findViewById(R.id.head_title_search);
		TextView title = (TextView) findViewById(R.id.tv_title);

		// titleType 0, the default, shows the plain title bar; any other value shows the search
		// bar instead.
		int titleType = getIntent().getIntExtra("titleType", 0);
		if(titleType==0){
			titleView.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
		}
		
		searchWord = intent.getStringExtra("searchW");

		title.setText("");
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		emptyLayout.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.empty_tip);
		titleContainer = (LinearLayout) findViewById(R.id.ll_back);
		titleContainer.setOnClickListener(this);
		resultListView = (ListView) findViewById(R.id.listview);
		resultListView.setOnScrollListener(this);
		searchHint = (TextView) findViewById(R.id.et_search);
		searchHint.setHint(searchWord);
		searchHint.setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_search)).setOnClickListener(this);

		// 底部加载
		footerView = LayoutInflater.from(this).inflate(
				R.layout.mall_loading_small, null);
		loadingProgress = (ProgressBar) footerView
				.findViewById(R.id.progressbar);
		footerText = (TextView) footerView.findViewById(R.id.season);
		loadingProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		footerView.setEnabled(false);
		// Added before any adapter is set (showResults sets it later), which ListView on older
		// Android versions requires for footer views.
		resultListView.addFooterView(footerView);
		resultListView.setOnItemClickListener(new ResultItemClickListener2(this));
		
		// Asks for the first page; requestPage is still 0 here, so showResults clears and fills
		// the list from this reply.
		SearchRequester.getInstance().request(resultHandler, searchWord,"");
		
		findViewById(R.id.head_title);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void doBack(View paramView) {
		finish();
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Example: firstVisibleItem 20 with 8 visible rows gives 27.
		lastVisibleIndex = paramInt1 + paramInt2 - 1; // 脚布局已经可见,所以索引即当前可用数据的差1
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		// 滚动到距末尾10项以内时加载下一页
		if (resultItems.isEmpty()) {
			return;
		}
		int itemCount = resultAdapter.getCount();
		// With 40 items the threshold is 30, so the request fires once lastVisibleIndex reaches
		// 30.
		if (lastVisibleIndex >= itemCount - 10) {
			// 不在加载中
			if (!isLoading) {
				if (pageIndex == requestPage) {
					isLoading = true;
					requestPage = pageIndex + 1;

					SearchRequester.getInstance().request(resultHandler, searchWord,
							resultItems.get(resultItems.size()-1).get("updateTime"));
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		userId = AppUtils.getUserId(getApplicationContext());
		sessionId = AppUtils.getCurrentTime();
		// loginTime is filled with the city and sessionId with the current time; onStop passes
		// them to reportPageVisit and reportAppBackground in those positions.
		loginTime = UserSession.getInstance().getCity();
		AppUtils.updateStatistics();
		UserSession.getInstance().getSearchStyle();
		if(AppUtils.wasInBackground(getApplicationContext())) 
		{
			lastToken = AppUtils.getCurrentTime();
			AppUtils.setBackgroundState(getApplicationContext(),false,lastToken);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		logoutTime = AppUtils.getCurrentTime();
		AppUtils.reportPageVisit(getApplicationContext(),userId, extraInfo, "", "", sessionId,logoutTime,loginTime);
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// Background reporting happens only when the app has left the foreground or the screen is
		// off; onStart clears the flag when the app comes back.
		if(!AppUtils.isAppOnForeground(getApplicationContext()) || !isScreenOn){
			stopTime = AppUtils.getCurrentTime();
			lastToken = AppUtils.getLastToken(getApplicationContext());
			AppUtils.reportAppBackground(getApplicationContext(),userId,extraInfo,lastToken,stopTime,loginTime);
			AppUtils.setBackgroundState(getApplicationContext(),true,lastToken);
		}
	}
	
}
