/*
 * Search screen for one content type, chosen by the "isSearchType" extra, that shows saved history
 * or live suggestions in a single ListView and passes the final query to StreetSearchActivity.
 * History is kept in SharedPreferences as a size counter plus numbered keys, with one store for
 * the inspiration type and one for every other type. Loading history and suggestions runs on new
 * threads, and the static show helpers copy the loaded lists into the adapters' lists and rebind
 * resultList. The voice button runs iFlytek dictation inside a popup, and onStart and onStop
 * record the visit and any background or lock-screen transition through HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.SessionInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SearchLenovoActivity extends MyBaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used by the HistoryStore calls in onStart and onStop.
	 */
	private Context context = null;

	/**
	 * 原来搜索的内容
	 **/
	private String searchKeyword = null;

	/**
	 * 输入框
	 **/
	EditText searchInput;

	/**
	 * 清空按钮
	 */
	ImageView clearButton;

	public ImageView voiceIndicator;

	/**
	 * 联想ListView
	 **/
	ListView resultList;

	/**
	 * 联想字Adapter
	 **/
	SearchLenovoSuggestionAdapter suggestAdapter;

	/**
	 * 品牌和灵感Adapter
	 **/
	SearchLenovoHistoryAdapter inspirationAdapter;

	/**
	 * 搜索Type:品牌或者灵感
	 **/
	String searchType;

	/**
	 * 联想字List
	 **/
	ArrayList<SessionInfo> searchSuggestions = new ArrayList<SessionInfo>();

	/**
	 * 搜索历史List
	 **/
	ArrayList<SessionInfo> searchHistoryList = new ArrayList<SessionInfo>();

	/**
	 * 灵感List
	 **/
	ArrayList<SessionInfo> filteredInspirationList = new ArrayList<SessionInfo>();
	/**
	 * Loaded inspiration entries; showInspirationHistory copies them into filteredInspirationList,
	 * which is the list the adapter holds.
	 */
	ArrayList<SessionInfo> inspirationList = new ArrayList<SessionInfo>();

	/**
	 * 品牌List
	 **/
	ArrayList<SessionInfo> filteredSearchList = new ArrayList<SessionInfo>();
	/**
	 * Loaded brand/search entries; showSearchHistory copies them into filteredSearchList, which is
	 * the list the adapter holds.
	 */
	ArrayList<SessionInfo> searchList = new ArrayList<SessionInfo>();
	/**
	 * Recreated on every voice-button press and released in onDestroy.
	 */
	SpeechRecognizer speechRecognizer;

	/**
	 * 清空历史按钮
	 **/
	TextView clearHistoryButton;

	boolean flag = false;

	/**
	 * 历史记录已显示，此后到达的联想结果不再显示
	 **/
	boolean dataReady;

	/**
	 * 话筒动画帧数
	 **/
	int voiceFrameCount;

	/**
	 * 列表项图标
	 **/
	ImageView clearImage;

	String unusedText;

	/**
	 * 子线程消息处理
	 */
	public Handler handler = new SearchLenovoHandler(this);

	/**
	 * 返回按钮
	 **/
	private TextView backButton;

	/**
	 * 语音按钮
	 **/
	private ImageView voiceButton;

	/**
	 * 搜索按钮
	 **/
	private ImageView searchButton;

	/**
	 * Title
	 **/
	private TextView titleText;

	/**
	 * 空页面Text
	 **/
	TextView emptyView;

	/***************** 数据统计 *************************/
	String userId; // 用户Id
	private String referrer; // 用户来源
	private String startTime; // 开始时间
	private String stopTime; // 停止时间
	private String endTime;
	private String timestamp;
	private LinearLayout container; // 父容器对象
	/**
	 * Created in onCreate around container, started in onStart and stopped in onStop.
	 */
	private NetworkMonitor pageTracker;
	private String userToken;

	/**
	 * Rebuilt from the activity_voice layout on every voice-button press.
	 */
	PopupWindow voicePopup;
	private LinearLayout rootLayout;
	ImageView voiceImage;

	static int access$1500(SearchLenovoActivity activity) {
		return 0;
	}

	// 刷新品牌列表
	static void showSearchHistory(SearchLenovoActivity activity) {
		// The adapter keeps a reference to filteredSearchList, so the list is cleared and refilled
		// in place. Assigning a new list object would leave the adapter showing the old one.
		activity.filteredSearchList.clear();

		for (int i = 0; i < activity.searchList.size(); i++) {
			activity.filteredSearchList.add(activity.searchList.get(i));
		}

		// inspirationAdapter is shared with showInspirationHistory and stays bound to whichever
		// filtered list it was created with. Later calls only refresh it.
		if (activity.inspirationAdapter == null) {
			activity.inspirationAdapter = new SearchLenovoHistoryAdapter(
					activity, activity, activity.filteredSearchList);
			activity.resultList.setAdapter(activity.inspirationAdapter);
		} else {
			// setAdapter is called again because resultList may currently be showing the
			// suggestion adapter.
			activity.resultList.setAdapter(activity.inspirationAdapter);
			activity.inspirationAdapter.notifyDataSetChanged();
		}
	}

	// 刷新灵感列表
	static void showInspirationHistory(SearchLenovoActivity activity) {
		// Same in-place refill as showSearchHistory, for the inspiration list.
		activity.filteredInspirationList.clear();

		for (int i = 0; i < activity.inspirationList.size(); i++) {
			activity.filteredInspirationList.add(activity.inspirationList.get(i));
		}

		if (activity.inspirationAdapter == null) {
			activity.inspirationAdapter = new SearchLenovoHistoryAdapter(
					activity, activity, activity.filteredInspirationList);
			activity.resultList.setAdapter(activity.inspirationAdapter);
		} else {
			activity.resultList.setAdapter(activity.inspirationAdapter);
			activity.inspirationAdapter.notifyDataSetChanged();
		}
	}

	// 刷新联想字列表
	static void showSuggestions(SearchLenovoActivity activity) {
		// The suggestion adapter wraps searchSuggestions directly, without a copy. Setting it
		// again switches resultList from history back to suggestions.
		if (activity.suggestAdapter == null) {
			activity.suggestAdapter = new SearchLenovoSuggestionAdapter(
					activity, activity, activity.searchSuggestions);
			activity.resultList.setAdapter(activity.suggestAdapter);
		} else {
			activity.resultList.setAdapter(activity.suggestAdapter);
			activity.suggestAdapter.notifyDataSetChanged();
		}
	}

	// 子线程加载数据
	static void loadSuggestions(SearchLenovoActivity activity) {
		// A new thread starts on every call, and earlier fetches are not cancelled here, so
		// several fetches can run at once.
		new Thread(new SearchAssociationFetcher(activity)).start();
	}

	@SuppressLint("ResourceAsColor") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stress_notice_search);

		container = (LinearLayout) findViewById(R.id.linearLayout);
		pageTracker = new NetworkMonitor(this, container); // 页面监听对象实例
		context = SearchLenovoActivity.this; // 上下文对象实例

		// The extra must be present, because a null searchType throws at the equals call. "brand"
		// is stored as "wisdom", so the rest of the activity never sees "brand".
		searchType = getIntent().getStringExtra("isSearchType");

		if (searchType.equals("brand"))
			searchType = "wisdom";

		backButton = (TextView) findViewById(R.id.textView_back);
		searchInput = (EditText) findViewById(R.id.editText_search);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		searchButton = (ImageView) findViewById(R.id.imageView_search);
		resultList = (ListView) findViewById(R.id.all_listview);
		emptyView = (TextView) findViewById(R.id.all_condition);
		clearHistoryButton = (TextView) findViewById(R.id.clearhistory);

		rootLayout = (LinearLayout) findViewById(R.id.page);
		titleText = (TextView) findViewById(R.id.textView_title);

		voiceButton = (ImageView) findViewById(R.id.imageView_voiceButton);

		// Unknown types fall back to the brand title, and the hint below uses the same fallback.
		if (searchType.equals("preferential"))
			titleText.setText(R.string.preferential_info);
		else if (searchType.equals("wisdom"))
			titleText.setText(R.string.brand_info);
		else if (searchType.equals("inspiration"))
			titleText.setText(R.string.inspiration_info);
		else
			titleText.setText(R.string.brand_info);

		searchKeyword = getIntent().getStringExtra("searchList");

		// A passed-in keyword fills the box, puts the cursor at its end and shows the clear
		// button. Without one, the box is emptied and a type-specific hint is shown.
		if (searchKeyword != null) {
			searchInput.setText(searchKeyword);
			searchInput.setSelection(searchKeyword.length(),
					searchKeyword.length());
			clearButton.setVisibility(View.VISIBLE);
		} else {
			searchInput.setText(null);

			if (searchType.equals("preferential"))
				searchInput.setHint(R.string.preferential_hint);
			else if (searchType.equals("wisdom"))
				searchInput.setHint(R.string.brand_hint);
			else if (searchType.equals("inspiration"))
				searchInput.setHint(R.string.inspiration_hint);
			else
				searchInput.setHint(R.string.brand_hint);
		}

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		voiceButton.setOnClickListener(this);

		resultList
				.setOnItemClickListener(new SearchLenovoItemClickListener(this));

		searchInput.addTextChangedListener(new SearchLenovoTextWatcher(this));

		searchInput.setOnEditorActionListener(new SearchLenovoEditorActionListener(this));

		// The first list shown is the inspiration history for that type and the search history for
		// every other type.
		if (searchType.equals("inspiration"))
			loadInspirationHistory();
		else
			loadSearchHistory();
	}

	/**
	 * 讯飞初始化监听回调接口
	 */
	private InitListener initListener = new SpeechInitListener2(this);

	/**
	 * 语音听写监听回调
	 **/
	private RecognizerListener recognizerListener = new SearchSpeechListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.textView_back:
			this.finish();
			break;
		// 清空字符串
		case R.id.clearButton:
			// Clearing the text returns the list to the saved history for the current type.
			clearButton.setVisibility(View.GONE);
			searchInput.getText().clear();

			if (searchType.equals("inspiration"))
				loadInspirationHistory();
			else
				loadSearchHistory();
			break;
		// 搜索跳转页面
		case R.id.imageView_search:
			Intent intent = new Intent();
			intent.setClass(SearchLenovoActivity.this,
					StreetSearchActivity.class);

			// Only a non-empty box starts StreetSearchActivity, with the query in "searchW" and
			// the type in "platform". The screen finishes either way, so an empty search just
			// closes it. Whitespace-only text passes this check, but saveSearchHistory trims it
			// first and stores nothing for it.
			if (searchInput.getText().toString().length() != 0) {
				saveSearchHistory(searchInput.getText().toString());

				intent.putExtra("searchW", searchInput.getText().toString());
				intent.putExtra("platform", searchType);
				startActivity(intent);
			}

			finish();
			break;
		// 语音输入
		case R.id.imageView_voiceButton:
			// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden before the voice popup appears in the lower part of the
			// screen.
			inputMethodManager.hideSoftInputFromWindow(
					searchInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			// 导入布局
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = layoutInflater.inflate(R.layout.activity_voice,
					null);

			voicePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set because PopupWindow reacts to outside touches and the
			// back key only when it has a background.
			voicePopup.setBackgroundDrawable(new BitmapDrawable());

			voiceImage = (ImageView) view.findViewById(R.id.imageView_voice);

			SpeechUtility.createUtility(SearchLenovoActivity.this,
					"appid=YOUR_IFLYTEK_APPID");

			// Any recognizer left from an earlier press is cancelled and destroyed before a new
			// one is created, so only one listens at a time.
			if (speechRecognizer != null) {
				speechRecognizer.cancel();
				speechRecognizer.destroy();
			}
			speechRecognizer = SpeechRecognizer.createRecognizer(
					SearchLenovoActivity.this, initListener);

			/******************** 设置参数 *********************/
			speechRecognizer.setParameter("domain", ""); // 应用领域
			speechRecognizer.setParameter("language", ""); // 支持语种
			speechRecognizer.setParameter("", "0");
			speechRecognizer.setParameter("accent", "mandarin"); // 设置语言区域为普通话

			// 开始语音输入
			speechRecognizer.startListening(recognizerListener);

			// 设置显示位置
			voicePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0,
					screenHeight / 2 + screenHeight / 10);
			// showAtLocation above places the popup at y = h/2 + h/10, computed with integer
			// division; a 1920 px screen gives 960 + 192 = 1152. The height is then set to half
			// the screen, 960, and update(-1, ...) keeps the current width.
			voicePopup.setHeight(screenHeight / 2);
			voicePopup.setFocusable(true);
			voicePopup.setOutsideTouchable(true);
			voicePopup.update(-1, screenHeight / 2);
			voicePopup.isShowing();
			break;
		// 清空历史记录
		case R.id.clearhistory:
			// Clears the store that matches the current type.
			if (searchType.equals("inspiration"))
				clearInspirationHistory();
			else
				clearSearchHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * 清空搜索历史
	 **/
	private void clearSearchHistory() {
		SharedPreferences mySharedPreferences = SearchLenovoActivity.this
				.getSharedPreferences("SearchHistory", Activity.MODE_PRIVATE);
		// The stored size says how many numbered keys, Status_1 to Status_n, are removed; keys
		// above that count are left alone.
		int historyCount = mySharedPreferences.getInt("Status_size", 0);

		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove("Status_size");

		for (int i = 1; i <= historyCount; i++) {
			editor.remove("Status_" + i);
			editor.commit();
		}

		// Reloading after the removal shows the now-empty history list.
		loadSearchHistory();

		clearHistoryButton.setVisibility(View.GONE);
	}

	/**
	 * 清空灵感历史
	 **/
	private void clearInspirationHistory() {
		SharedPreferences mySharedPreferences = SearchLenovoActivity.this
				.getSharedPreferences("InspirationHistory", Activity.MODE_PRIVATE);
		// Same removal as clearSearchHistory, for the Inspiration_ keys in the InspirationHistory
		// store.
		int historyCount = mySharedPreferences.getInt("Inspiration_size", 0);

		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove("Inspiration_size");

		for (int i = 1; i <= historyCount; i++) {
			editor.remove("Inspiration_" + i);
			editor.commit();
		}

		loadInspirationHistory();

		clearHistoryButton.setVisibility(View.GONE);
	}

	// 读取搜索历史
	final public void loadSearchHistory() {
		// Reading runs on a new thread per call, and the loader is given this activity to deliver
		// its result.
		new Thread(new SearchHistoryLoader(this)).start();
	}

	// 保存搜索历史
	final public void saveSearchHistory(String keyword) {
		SharedPreferences mySharedPreferences = SearchLenovoActivity.this
				.getSharedPreferences("SearchHistory", Activity.MODE_PRIVATE);
		// Entries live under Status_1 to Status_n, with n stored in Status_size. n only grows,
		// because removed entries leave gaps instead of shifting later ones down.
		int historyCount = mySharedPreferences.getInt("Status_size", 0);

		// 输入的字符
		String searchString = keyword.trim().toString();

		SharedPreferences.Editor editor = mySharedPreferences.edit();

		for (int i = 1; i <= historyCount; i++) {
			String string = mySharedPreferences.getString("Status_" + i, "");

			// Matching ignores spaces, so "red bag" and "redbag" count as the same entry and the
			// old copy is removed. For example, with Status_1="a" and Status_2="b", saving "a"
			// removes Status_1 and writes Status_3="a" with size 3.
			if (string.replaceAll(" ", "")
					.equals(searchString.replaceAll(" ", "")))
				editor.remove("Status_" + i);
		}

		// An empty or blank keyword adds nothing, but any duplicate removals above are still
		// committed.
		if (!searchString.isEmpty()) {
			editor.putInt("Status_size", historyCount + 1);
			editor.putString("Status_" + (historyCount + 1), searchString);
		}

		// commit writes synchronously, so the calling thread waits until the preferences file is
		// saved.
		editor.commit();
	}

	// 读取灵感历史记录
	final public void loadInspirationHistory() {
		new Thread(new InspirationHistoryLoader(this)).start();
	}

	// 保存灵感历史记录
	final public void saveInspirationHistory(String keyword) {
		SharedPreferences mySharedPreferences = SearchLenovoActivity.this
				.getSharedPreferences("InspirationHistory", Activity.MODE_PRIVATE);
		// Same scheme as saveSearchHistory, in the InspirationHistory store with keys
		// Inspiration_1 to Inspiration_n.
		int historyCount = mySharedPreferences.getInt("Inspiration_size", 0);

		// 输入字符串
		String searchString = keyword.trim().toString();

		SharedPreferences.Editor editor = mySharedPreferences.edit();

		for (int i = 1; i <= historyCount; i++) {
			String string = mySharedPreferences.getString("Inspiration_" + i, "");

			if (string.replaceAll(" ", "")
					.equals(searchString.replaceAll(" ", "")))
				editor.remove("Inspiration_" + i);
		}

		if (!searchString.isEmpty()) {
			editor.putInt("Inspiration_size", historyCount + 1);
			editor.putString("Inspiration_" + (historyCount + 1), searchString);
		}

		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Cancelling and destroying the recognizer stops any dictation the voice popup started.
		// The field is set to null afterwards.
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		pageTracker.startMonitoring();

		// userId, startTime and userToken captured here are reused in onStop to write the browse
		// record for this visit.
		userId = HistoryStore.getDeviceId2(this);// 标识用户Id
		referrer = ""; // 来源
		startTime = HistoryStore.currentTime(); // 页面开始时间
		userToken = UserSession.getInstance().getToken();

		// 判断是否是后台切换进行的访问
		if (HistoryStore.isInBackground(context)) {
			// When the app was marked as in the background, the return time is stored and the
			// background flag is cleared.
			timestamp = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, timestamp);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		pageTracker.stopMonitoring(); // 页面监听对象关闭

		// Each stop writes one browse record covering the time from the last onStart to now.
		endTime = HistoryStore.currentTime(); // 页面结束时间
		// 记录访问历史
		HistoryStore.saveBrowseRecord(context, userId, referrer, "", "",
				startTime, endTime, userToken);

		// 判断是否是后台或锁屏切换；如果是的则记录并保存状态。
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		boolean isScreenOn = pm.isScreenOn();

		// Leaving the app or turning the screen off also closes a login session. It is saved from
		// the stored login time to now, and the background flag is set for the next onStart to
		// clear.
		if (!HistoryStore.isAppInForeground(getApplicationContext())
				|| isScreenOn == false) {
			stopTime = HistoryStore.currentTime();
			timestamp = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, userId, referrer, timestamp,
					stopTime, userToken);
			HistoryStore.saveBackgroundState(context, true, timestamp);
		}
	}
}
