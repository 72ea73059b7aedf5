/*
 * Shows a list of hot scenes loaded on a background thread. loadScenes sets nextPage and starts
 * SceneLoadTask. parseScenes turns a JSON page into tempList, and showScenes appends tempList to
 * inspirationList, which backs a ConcentrateListAdapter in hot mode. onStart and onStop log the
 * page visit and the session state in the same way as the other screens.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ConcentrateListAdapter;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongViewCast")
public class HotInspirationListActivity extends MyBaseActivity implements
		View.OnClickListener {
	protected String responseData;
	protected int loadedCount;
	protected int totalCount;
	ListView listView;
	String sectionId;
	String cityId;
	/**
	 * inspirationList accumulates every page shown, while tempList holds only the latest parsed
	 * page and is cleared before each parse.
	 */
	ArrayList<InspirationItem> inspirationList = new ArrayList<InspirationItem>();
	ArrayList<InspirationItem> tempList = new ArrayList<InspirationItem>();
	ConcentrateListAdapter sceneAdapter;
	/**
	 * currentPage is the last page shown and nextPage the one requested; loadScenes always sets
	 * nextPage to currentPage + 1.
	 */
	public int currentPage = 0;
	public int nextPage = 0;
	public boolean isLoading = false;
	// 搜索按钮
	private ImageView searchBtn;
	private ImageView backIm;
	private TextView title;
	private View footerView;
	ProgressBar footerProgress;
	TextView footerText;
	/**
	 * Also handed to the adapter; its queue is cleared in onDestroy.
	 */
	SceneHandler handler = new SceneHandler(this);
	private String sourceTag = "";
	private String userId;
	private String extraTag;
	private String sessionId;
	private String entryType;
	private String deviceId;

	// 解析场景数据到临时列表，返回条数
	static int parseScenes(HotInspirationListActivity activity, String result,
			boolean refreshing) throws JSONException {
		// Clears tempList first, then adds one item per object and returns that count, which
		// equals tempList's size on success. The id and sceneId values are both read from
		// "sceneId". A JSONException stops the loop and is thrown to the caller, leaving the items
		// parsed so far in tempList.
		activity.tempList.clear();
		JSONArray scenes = new JSONArray(result);
		int i = 0;
		int count = 0;
		while (i < scenes.length()) {
			JSONObject scene = scenes.getJSONObject(i);
			String id = scene.getString("sceneId");
			String sceneTitle = Html.fromHtml(scene.getString("title"))
					.toString();
			String imageUrl = scene.getString("imageUrl");
			String extraValue = scene.getString("");
			String sceneId = scene.getString("sceneId");
			String packageType = scene.getString("packageType");
			String hotNum = scene.getString("hotNum");
			boolean favor = scene.getBoolean("favor");
			InspirationItem item = new InspirationItem(id, sceneTitle,
					extraValue, imageUrl, sceneId, favor, packageType);
			item.setHotNum(hotNum);
			activity.tempList.add(item);
			i++;
			count++;
		}
		return count;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hot_inspiration_list_view_layout);
		sectionId = getIntent().getStringExtra("sectionId");
		backIm = (ImageView) findViewById(R.id.sceneBack_Btn);
		searchBtn = (ImageView) findViewById(R.id.btn_search_hotScene);
		searchBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.newscene_title);
		title.setText("");
		listView = (ListView) findViewById(R.id.scene_list_view);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.common_listview_loding, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progerssbar);
		footerText = (TextView) footerView
				.findViewById(R.id.clickevent_lodingdirect);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		listView.addFooterView(footerView);
		// Called before any data arrives. With currentPage 0 and an empty tempList, it just clears
		// the list and attaches an empty adapter, so the list is bound before the first load.
		showScenes(listView);
		backIm.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		listView.setOnScrollListener(new SceneScrollListener(this));
		listView.setOnItemClickListener(new SceneItemClickListener(this));
		// loadScenes recomputes nextPage from currentPage, so this value is overwritten, here with
		// the same 1.
		nextPage = 1;
		loadScenes();

	}

	// 根据页面索引填充数据
	final void loadScenes() {
		// The user id is read fresh on each call, into a local that shadows the field.
		String userId = AppUtils.getUserId(getApplicationContext());
		nextPage = currentPage + 1;
		new Thread(new SceneLoadTask(this, userId)).start();
	}
	// 显示场景数据
	final void showScenes(ListView listView) {
		// Page 0 starts a new list and later pages append. With 10 items shown and 10 more in
		// tempList while currentPage is 1, the list grows to 20.
		if (currentPage == 0) {
			inspirationList.clear();
		}
		for (int i = 0; i < tempList.size(); i++) {
			inspirationList.add(tempList.get(i));

		}
		// The adapter is given the same list object again and then told to redraw.
		if (sceneAdapter != null) {
			sceneAdapter.setData(inspirationList);
			sceneAdapter.notifyDataSetChanged();
		} else {
			sceneAdapter = new ConcentrateListAdapter(
					HotInspirationListActivity.this, inspirationList, true,
					false, true, handler);
			sceneAdapter.setHotMode(true);
			listView.setAdapter(sceneAdapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sceneBack_Btn:
			finish();
			break;
		// Unlike the back button, this keeps the activity open beneath the search screen.
		case R.id.btn_search_hotScene:
			Intent intentSearch = new Intent(this, BrandSearchActivity20.class);
			intentSearch.putExtra("type", "inspiration");
			this.startActivity(intentSearch);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.hot_peoduct_grid_view_layout);
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// deviceId is a fresh timestamp, and a new session tag is stored only when AppUtils says a
		// session must begin.
		userId = AppUtils.getUserId(getApplicationContext());
		deviceId = AppUtils.getTimestamp();
		cityId = UserSession.getInstance().getCityId();
		if (AppUtils.needsSessionStart(getApplicationContext())) {
			extraTag = AppUtils.getTimestamp();
			AppUtils.setSessionState(getApplicationContext(), false, extraTag);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each stop logs a page visit with sourceTag. When the app has left the foreground or the
		// screen is off, it also records a session end under the stored tag and sets the session
		// flag to true.
		sessionId = AppUtils.getTimestamp();
		AppUtils.recordPageVisit(getApplicationContext(), userId, sourceTag, "",
				"", deviceId, sessionId, cityId);
		boolean onScreen = ((PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE)).isScreenOn();
		if (!(AppUtils.isAppForeground(getApplicationContext())) || !onScreen) {
			entryType = AppUtils.getTimestamp();
			extraTag = AppUtils.getSessionTag(getApplicationContext());
			AppUtils.recordSessionEnd(getApplicationContext(), userId, sourceTag,
					extraTag, entryType, cityId);
			AppUtils.setSessionState(getApplicationContext(), true, extraTag);
		}
	}
}
