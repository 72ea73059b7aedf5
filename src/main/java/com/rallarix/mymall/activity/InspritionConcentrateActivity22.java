/*
 * Shows a paged list of inspiration entries with a load-more footer and back and search header
 * buttons, and reports how long the page is used. onCreate asks InspirationRequester for page 1,
 * handing it a handler built around this activity. appendItems merges each returned page into the
 * shared items list behind one adapter. The public paging fields track what was requested and what
 * has arrived. onStart and onStop bracket the visible period for usage reporting.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.MapListAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InspirationRequester;

public class InspritionConcentrateActivity22 extends MyBaseActivity implements OnClickListener{
	protected int pageSize;
	protected int pageCount;
	private ImageView backButton;
	private TextView titleView;
	private ImageView searchButton;
	ListView listView;
	private View footerView;
	ProgressBar loadingProgress;
	TextView footerText;
	Context context ;
	MapListAdapter adapter;
	List<String> keys = new ArrayList<String>();
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * loadedPage is the last page whose rows were appended, and requestPage is the page most
	 * recently asked for; isLoading is set when a request starts and cleared only when a non-empty
	 * page is appended.
	 */
	public int loadedPage = 0;
	public int requestPage = 0;
	public boolean isLoading = false;
	/**
	 * The handler is built with this activity and passed to the requester; onDestroy clears its
	 * queue.
	 */
	ConcentrateActivityHandler handler = new ConcentrateActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concentrate_list);

		context = this;
		requestPage = 1;
		loadedPage = 0;
		isLoading = true;
		// isLoading is set before the first request goes out, marking a load in flight.
		InspirationRequester.getInstance().loadPage(context, requestPage,handler);

		backButton = (ImageView) findViewById(R.id.baseHeaderBackButton);
		searchButton = (ImageView) findViewById(R.id.baseHeaderSearchButton);
		searchButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.baseHeaderTitle);
		titleView.setText("");
		
		listView = (ListView)findViewById(R.id.commonListView);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_for_load_more, null);
		loadingProgress = (ProgressBar)footerView.findViewById(R.id.loadingProgress);
		footerText = (TextView)footerView.findViewById(R.id.footerLabel);
		// The footer starts with a spinner and an empty label while the first page loads.
		loadingProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		footerView.setEnabled(false);
		listView.addFooterView(footerView);
		
		listView.setOnScrollListener(new ConcentrateScrollListener(this));
		listView.setOnItemClickListener(new ConcentrateItemClickListener(this));
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
	}

	// 将新加载的一页数据追加到列表；没有数据时显示已到底部
	void appendItems(boolean refresh, List<Map<String, String>> list) {
		// For a page with rows, refresh true drops the old rows first; the adapter is created on
		// the first non-empty page and only notified afterwards. For example, page 3 arriving with
		// 10 rows adds 10 rows and sets loadedPage to 3.
		if (list.size() != 0) {
			if (refresh) {
				items.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				items.add(list.get(i));
			}
			if (adapter == null) {
				adapter = new MapListAdapter(getApplicationContext(), items);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			loadedPage = requestPage;
			isLoading = false;
			return;
		}
		// An empty page leaves loadedPage and isLoading unchanged and swaps the spinner for the
		// end-of-content label.
		loadingProgress.setVisibility(View.GONE);
		footerText.setText("以上是所有内容");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseHeaderBackButton:
			finish();
			break;
		case R.id.baseHeaderSearchButton:
			Intent intent = new Intent(this, BrandSearchActivity20.class);
			intent.putExtra("type", "inspiration");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	

	//=======上报使用时长==========
	private String userName;
	private String startTime;
	private String endTime;
	private String channelCode;
	private String cachedValue;
	private String stopTime;
	/**
	 * token is never reassigned here, so both reports send its initial value.
	 */
	private String token = "";

	protected void onDestroy() {
		setContentView(R.layout.activity_classification_main);
		super.onDestroy();
		// Removes every pending callback and message on the handler, so no queued result reaches
		// this activity after it is destroyed.
		if (handler != null) 
			handler.removeCallbacksAndMessages(null);
	};

	protected void onStart() {
		super.onStart();
		userName = AppUtils.getUserName(getApplicationContext());
		startTime = AppUtils.getCurrentTime();
		channelCode = UserSession.getInstance().getChannelCode();
		// When the cached flag is set, a fresh timestamp replaces the cached value and the flag is
		// cleared.
		if (AppUtils.hasCachedValue(getApplicationContext())) {
			cachedValue = AppUtils.getCurrentTime();
			AppUtils.setCachedFlag(getApplicationContext(), false, cachedValue);
		}
	};

	protected void onStop() {
		super.onStop();
		endTime = AppUtils.getCurrentTime();
		// Every stop reports one stay from the onStart time to now, even when the user only moves
		// to another screen.
		AppUtils.recordPageStay(getApplicationContext(), userName, token, "", "",startTime, endTime,channelCode);

		PowerManager powerManager = (PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = powerManager.isScreenOn();
		// A session end is reported only when the app has left the foreground or the screen is
		// off. It sends the stored cached value and the stop time, then sets the flag again with
		// that value, which onStart checks.
		if (!AppUtils.isAppInForeground(getApplicationContext()) || !isScreenOn) {
			stopTime = AppUtils.getCurrentTime();
			cachedValue = AppUtils.getCachedValue(getApplicationContext());
			AppUtils.recordPageEnd(getApplicationContext(), userName, token,
					cachedValue, stopTime,channelCode);
			AppUtils.setCachedFlag(getApplicationContext(), true, cachedValue);
		}
	};
}
