/*
 * Shows one inspiration section as a header with the section's description and image, followed by
 * a paged list of its inspiration items, plus back and search buttons. onCreate reads the section
 * id, description and image URL from the intent, builds the header and a loading footer, and
 * requests page 1 through InspirationRequester with the handler; InfoActivityHandler,
 * InfoScrollListener and InfoItemClickListener are each given this activity. parseItems fills
 * newItems from a response, and populateList merges newItems into items, creating the adapter when
 * the first data arrives and turning the footer into an end message when a page comes back empty.
 * onStart and onStop record page stay times through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ConcentrateListAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InspirationRequester;
import org.xutils.x;
import org.xutils.image.ImageOptions;

@SuppressLint("WrongViewCast")
public class InsprationConcentrateInfoActivity extends MyBaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ImageView searchButton;
	/**
	 * 专题ID
	 */
	String sectionId;
	/**
	 * 专题描述
	 */
	private String packageDescription;
	/**
	 * 专题图片URL
	 */
	private String sectionImageUrl;
	ListView listView;
	protected String searchKeyword;
	private View footerView;
	private ProgressBar loadingProgress;
	private TextView footerText;
	ConcentrateListAdapter adapter;
	/**
	 * All items loaded so far; the adapter displays this list.
	 */
	ArrayList<InspirationItem> items = new ArrayList<InspirationItem>();
	/**
	 * Items of the latest page, filled by parseItems and then merged by populateList.
	 */
	ArrayList<InspirationItem> newItems = new ArrayList<InspirationItem>();
	/**
	 * Last page whose items reached the list; it is copied from requestPage only when that page
	 * returned items.
	 */
	public int loadedPage = 0;
	/**
	 * Page being requested; a value of 1 makes the next populateList empty items first.
	 */
	public int requestPage = 0;
	/**
	 * Cleared by populateList when a page with items arrives.
	 */
	public boolean isLoading = false;
	protected int pageSize;
	protected int pageCount;
	/**
	 * Receives request results; its pending messages are dropped in onDestroy.
	 */
	InfoActivityHandler handler = new InfoActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concentrate_list);

		backButton = (ImageView) findViewById(R.id.baseHeaderBackButton);
		searchButton = (ImageView) findViewById(R.id.baseHeaderSearchButton);
		searchButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.baseHeaderTitle);
		titleView.setText("");
		
		listView = (ListView)findViewById(R.id.commonListView);
		// The footer shows a spinner while more pages may follow, and text once an empty page
		// arrives.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_for_load_more, null);
		loadingProgress = (ProgressBar)footerView.findViewById(R.id.loadingProgress);
		footerText = (TextView)footerView.findViewById(R.id.footerLabel);
		loadingProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		// Header and footer are added before populateList sets the adapter, which older Android
		// versions require.
		listView.addFooterView(footerView);

		Intent intent = getIntent();
		intent.getStringExtra("keyword");
		sectionId = intent.getStringExtra("sectionId");
		packageDescription = intent.getStringExtra("packageDesction");
		sectionImageUrl = intent.getStringExtra("secImageUrl");
		
		/**
		 * 灵感组合的头部显示
		 */
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(
				R.layout.header_view_inspiration_concentrate_info, null);
		TextView packageDescriptionLabel = (TextView) headerView
				.findViewById(R.id.packageDescription);
		packageDescriptionLabel.setText(packageDescription);
		packageDescriptionLabel.setVisibility(View.VISIBLE);

		ImageView spliceSectionImageView = (ImageView) headerView
				.findViewById(R.id.spliceSectionImageView);
		// The cast selects the ImageOptions overload of bind; xUtils loads the image into the
		// header view.
		x.image().bind(spliceSectionImageView, sectionImageUrl, (ImageOptions) null);
		listView.addHeaderView(headerView);
		if (newItems.size() != 0) populateList(listView);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setOnScrollListener(new InfoScrollListener(this));
		listView.setOnItemClickListener(new InfoItemClickListener(this));
		
		// Page 1 makes the first populateList clear items before adding, matching the page
		// argument of the request below.
		requestPage = 1;
		InspirationRequester.getInstance().requestConcentrate(handler, sectionId, UserSession.getInstance().getSessionId() , UserSession.getInstance().getUserId(),channelCode ,1);
	}

	/**
	 * Example: page 1 with 10 items gives 10 rows and loadedPage 1, and page 2 with 10 more gives
	 * 20 rows and loadedPage 2; an empty page keeps loadedPage, hides the spinner and shows the
	 * end message.
	 */
	final void populateList(ListView listView) {
		if (requestPage == 1) {
			items.clear();
		}
		if (newItems.size() != 0) {
			isLoading = false;
			loadedPage = requestPage;

			for (int i = 0; i < newItems.size(); i++) {
				items.add(newItems.get(i));
			}
			// Later pages reuse the adapter; setItems hands it the same list again, and
			// notifyDataSetChanged redraws the rows.
			if (adapter != null) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				return;
			}

			// The first page that has data creates the adapter over items and attaches it; later
			// pages take the branch above.
			adapter = new ConcentrateListAdapter(InsprationConcentrateInfoActivity.this,
					items, true, false, true, handler);
			listView.setAdapter(adapter);
		} else {
			// 没有数据了
			loadingProgress.setVisibility(View.GONE);
			footerText.setText("没有更多的数据");
			return;
		}
	}

	// 解析接口返回的列表数据，结果放入 newItems
	void parseItems(String json, boolean refresh) throws JSONException {
		// Cleared first so items from the previous page are never merged a second time; a
		// JSONException from a bad element goes to the caller with newItems partly filled.
		newItems.clear();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject itemObject = array.getJSONObject(i);
			String itemId = itemObject.getString("");
			// Html.fromHtml strips markup and decodes entities, e.g. "&amp;" becomes "&".
			String title = Html.fromHtml(itemObject.getString("title")).toString();
			String imageUrl = itemObject.getString("imageUrl");
			String subtitle = itemObject.getString("");
			String detail = itemObject.getString("");
			String packageType = itemObject.getString("packageType");
			// org.json getBoolean also accepts the strings "true" and "false".
			boolean favor = itemObject.getBoolean("favor");
			InspirationItem item = new InspirationItem(itemId, title, subtitle, imageUrl, detail, favor, packageType);
			newItems.add(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseHeaderBackButton:
			finish();
			break;
		case R.id.baseHeaderSearchButton:
			// Search opens the brand search screen in its inspiration mode.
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
	/**
	 * Start of the current visible period, stamped in onStart and sent together with endTime in
	 * onStop.
	 */
	private String startTime;
	private String endTime;
	String channelCode;
	private String cachedValue;
	private String stopTime;
	private String token = "";

	/**
	 * Pending handler messages are removed so results already queued are not delivered to a
	 * destroyed activity.
	 */
	protected void onDestroy() {
		setContentView(R.layout.activity_classification_main);
		super.onDestroy();
		if (handler != null) 
			handler.removeCallbacksAndMessages(null);
	};

	protected void onStart() {
		super.onStart();
		userName = AppUtils.getUserName(getApplicationContext());
		startTime = AppUtils.getCurrentTime();
		// channelCode is read again from the session each time the page becomes visible.
		channelCode = UserSession.getInstance().getChannelCode();
		// When AppUtils reports a cached value, the current time is stored through setCachedFlag
		// with the flag set to false.
		if (AppUtils.hasCachedValue(getApplicationContext())) {
			cachedValue = AppUtils.getCurrentTime();
			AppUtils.setCachedFlag(getApplicationContext(), false, cachedValue);
		}
	};

	protected void onStop() {
		super.onStop();
		// Each stop records this visit's stay from startTime to endTime.
		endTime = AppUtils.getCurrentTime();
		AppUtils.recordPageStay(getApplicationContext(), userName, token, "", "",startTime, endTime,channelCode);

		PowerManager powerManager = (PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = powerManager.isScreenOn();
		// When the app has left the foreground or the screen is off, the session end is also
		// recorded with the stored cached value, and the flag is set to true for the next onStart
		// to see.
		if (!AppUtils.isAppInForeground(getApplicationContext()) || !isScreenOn) {
			stopTime = AppUtils.getCurrentTime();
			cachedValue = AppUtils.getCachedValue(getApplicationContext());
			AppUtils.recordPageEnd(getApplicationContext(), userName, token,
					cachedValue, stopTime,channelCode);
			AppUtils.setCachedFlag(getApplicationContext(), true, cachedValue);
		}
	};
	
	
}
