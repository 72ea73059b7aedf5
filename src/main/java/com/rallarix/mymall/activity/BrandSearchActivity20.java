/*
 * Search entry screen that switches between several search modes, keeps a keyword history for each
 * mode in SharedPreferences and forwards the typed keyword to the matching results screen.
 * searchType, taken from the intent's "type" extra with "brand" as the default, drives applyMode:
 * it picks the preference file and key names, starts background loads, and sets the hint, the tab
 * highlight and the tab bar. Tab clicks change searchType and run applyMode again. The search
 * button calls startSearch, which launches the target activity, saves the keyword and finishes
 * this screen. onStart and onStop report visits and sessions through AppUtils.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.SearchResultAdapter;
import com.rallarix.mymall.common.other.ActionMenu;
import com.rallarix.mymall.common.FlowLayout;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.SearchEntry;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 智慧搜索
 */
@SuppressLint({ "NewApi", "ResourceAsColor", "CutPasteId" })
public class BrandSearchActivity20 extends MyBaseActivity implements
		OnClickListener {

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析开始
	// //////////////////////////////////////////////////////////////////////////////////

	String userId;
	// Session id for the tracking calls: set to a fresh value when returning from the background,
	// and read back from AppUtils when leaving.
	private String sessionToken, regionId;
	private String startTimestamp, stopTimestamp, lastTimestamp;

	// //////////////////////////////////////////////////////////////////////////////////
	// 用户行为分析结束
	// //////////////////////////////////////////////////////////////////////////////////

	private Context activityContext;

	private LinearLayout hintLayout; // 输入框下面的热搜词、历史语音搜索词返回前总布局
	FlowLayout hotWordsLayout;// 热搜词布局
	FlowLayout historyLayout;// 历史语音搜索词布局
	private TextView emptyTextView;

	private ImageView backButton, hideKeyboardButton;// 退出按钮，隐藏键盘按钮
	ImageView clearHistoryButton;// 清空历史按钮
	/** ----------智慧搜索 ----------**/
	private LinearLayout tabBarLayout;// 商城tab
	private TextView searchButton;// 搜索按钮
	EditText searchEditText;// 输入框文本
	ListView resultListView;// 搜索结果列表
	ScrollView historyScrollView;// 搜索记录结果列表
	private LinearLayout tabWisdomLayout, tabInspirationLayout,
			tabBrandLayout, tabShopLayout, tabInformationLayout;// 智慧搜索、锦囊灵感计、品牌商城、我的商城、资讯tab

	private TextView tabWisdomText, tabInspirationText, tabBrandText,
			tabShopText, tabInformationText;// 智慧搜索、锦囊灵感计、品牌商城、我的商城、资讯tab 的text

	// 热搜关键词数组
	List<Map<String, String>> brandItems = new ArrayList<Map<String, String>>();
	List<Map<String, String>> hotItems = new ArrayList<Map<String, String>>();

	ArrayList<SearchEntry> historyItems = new ArrayList<SearchEntry>();// 历史纪录
	// resultItems is the list handed to resultAdapter when showResults first creates it.
	ArrayList<SearchEntry> resultItems = new ArrayList<SearchEntry>();// 搜索结果

	// 搜索结果适配器
	SearchResultAdapter resultAdapter;

	private RelativeLayout searchBarLayout;// 搜索栏div
	private ActionMenu suggestionPopup;// 输入提示框

	public Handler handler = new SearchHandler(this);// 消息处理器
	// Sent in the page-name slot of onStop's visit and session reports; applyMode resets it to
	// empty for every mode it handles.
	private String pendingKeyword = "";// 关键词（用户统计时保存）
	/** 当前页面类型，品牌黄页(brand)、品牌搜索(brandPro)、智慧搜索(wisdom)、锦囊灵感(inspiration)、
	 *  店内搜索(myShop)、智慧搜索,但是搜索品牌的价格(brandPricePro)、资讯(information) **/

	// 差异字符串
	String sizeKey;
	// Preference file name, count key and item-key prefix of the current mode's history. Items are
	// stored as prefix+1 up to prefix+count, e.g. "Brand_1" and "Brand_2" with "Brand_size" = 2 in
	// the file "BrandHistory".
	String historyPrefsName;
	String itemKeyPrefix;

	// 当前搜索类型
	String searchType = "brand";


	/** 处理搜索类型 */
	private void applyMode() {
		// The mode picks the history storage names; "brandPricePro" matches no branch here, so the
		// names set by the previous mode stay in place, or null if it is the first mode applied.
		if (searchType.equals("brand")) {
			sizeKey = "Brand_size";
			historyPrefsName = "BrandHistory";
			itemKeyPrefix = "Brand_";
		} else if (searchType.equals("brandPro")) {
			sizeKey = "BrandPro_size";
			historyPrefsName = "BrandProHistory";
			itemKeyPrefix = "BrandPro_";
		} else if (searchType.equals("wisdom")) {
			sizeKey = "Status_size";
			historyPrefsName = "SearchHistory";
			itemKeyPrefix = "Status_";
		} else if (searchType.equals("inspiration")) {
			sizeKey = "Inspiration_size";
			historyPrefsName = "InspirationHistory";
			itemKeyPrefix = "Inspiration_";
		} else if (searchType.equals("myShop")) {
			sizeKey = "ShopHistory_size";
			historyPrefsName = "ShopHistory";
			itemKeyPrefix = "ShopHistory_";
		} else if (searchType.equals("information")) {
			sizeKey = "InformationHistory_size";
			historyPrefsName = "InformationHistory";
			itemKeyPrefix = "InformationHistory_";
		}

		// Hot words reload on every mode change, before the mode-specific work below.
		loadData();
		// UI pass: brand, wisdom and brandPricePro show the tab bar and each start an extra
		// background task; brandPro, inspiration, myShop and information hide the tab bar.
		if (searchType.equals("brand")) {
			new Thread(new LoadBrandHistoryTask(this)).start();
			searchEditText.setHint("");
			highlightTab(R.id.search_tab_brand_layout);
			emptyTextView.setText("");
			tabBarLayout.setVisibility(View.VISIBLE);
			pendingKeyword = "";
		} else if (searchType.equals("brandPro")) {
			tabBarLayout.setVisibility(View.GONE);
			searchEditText.setHint("搜索本品牌商品");
			// brandPro hides the whole hint area below the input as well as the tab bar, and
			// highlights no tab.
			hintLayout.setVisibility(View.GONE);

			pendingKeyword = "";
		} else if (searchType.equals("wisdom")
				|| searchType.equals("brandPricePro")) {
			new Thread(new LoadSmartWordsTask(this)).start();
			searchEditText.setHint("全网智能搜索");
			highlightTab(R.id.search_tab_wisdom_layout);
			emptyTextView.setText("");
			tabBarLayout.setVisibility(View.VISIBLE);
			pendingKeyword = "";
		} else if (searchType.equals("inspiration")) {
			searchEditText.setHint("搜索更多锦囊妙计");
			highlightTab(R.id.search_tab_inspiration_layout);
			tabBarLayout.setVisibility(View.GONE);
			pendingKeyword = "";
		} else if (searchType.equals("myShop")) {
			searchEditText.setHint("");
			highlightTab(R.id.search_tab_shop_layout);
			tabBarLayout.setVisibility(View.GONE);
			pendingKeyword = "";
		} else if (searchType.equals("information")) {
			searchEditText.setHint("");
			highlightTab(R.id.search_tab_information_layout);
			tabBarLayout.setVisibility(View.GONE);
			pendingKeyword = "";
		}
	}

	/** 高亮tab */
	private void highlightTab(int id) {
		// All five tab labels are cleared first so that at most one ends up highlighted; an id
		// outside the five leaves none highlighted.
		tabWisdomText.setBackgroundColor(Color.TRANSPARENT);
		tabInspirationText.setBackgroundColor(Color.TRANSPARENT);
		tabBrandText.setBackgroundColor(Color.TRANSPARENT);
		tabShopText.setBackgroundColor(Color.TRANSPARENT);
		tabInformationText.setBackgroundColor(Color.TRANSPARENT);
		switch (id) {
		case R.id.search_tab_wisdom_layout:
			tabWisdomText.setBackgroundColor(0xFFFC5475);
			break;
		case R.id.search_tab_inspiration_layout:
			tabInspirationText.setBackgroundColor(0xFFFC5475);
			break;
		case R.id.search_tab_brand_layout:
			tabBrandText.setBackgroundColor(0xFFFC5475);
			break;
		case R.id.search_tab_shop_layout:
			tabShopText.setBackgroundColor(0xFFFC5475);
			break;
		case R.id.search_tab_information_layout:
			tabInformationText.setBackgroundColor(0xFFFC5475);
			break;
		default:
			break;
		}
	}

	/** 将关键词以标签形式添加到布局 */
	static void addKeywordViews(BrandSearchActivity20 activity, List list,
			FlowLayout layout) {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; one params object
		// is shared by every label.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.setMargins(10, 10, 10, 10);
		for (int i = 0; i < list.size(); i++) {
			TextView view = new TextView(activity);
			// Each list element must be a Map whose "brand" value is the label text; any other
			// element type fails the cast.
			view.setText((CharSequence) ((Map) list.get(i)).get("brand"));
			view.setTextSize(15.0F);
			view.setLayoutParams(params);
			view.setLines(1);
			view.setTextColor(activity.getResources().getColor(R.color.color_519fe5));
			// 17 is Gravity.CENTER.
			view.setGravity(17);
			view.setPadding(28, 10, 28, 10);
			layout.addView(view);
			view.setBackgroundResource(R.drawable.btnzhuce);
			// Each label starts with a false tag and gets its own KeywordClickListener, which
			// holds the activity and the label.
			view.setTag(Boolean.valueOf(false));
			view.setOnClickListener(new KeywordClickListener(activity, view));
		}
	}

	/** 加载热搜关键词 */
	private void loadData() {
		new Thread(new LoadHotWordsTask(this)).start();
	}

	/** 开始搜索函数 */
	final void startSearch(String keyword) {
		Intent nextActivity;
		nextActivity = new Intent();
		// Each mode opens its own results screen. In brand mode any live BrandSreachResultActivity
		// is finished after the start call; that old instance goes away and the new one registers
		// itself in its onCreate.
		if (searchType.equals("brand")) {
			nextActivity.setClass(getApplicationContext(),
					BrandSreachResultActivity.class);
			nextActivity.putExtra("brand", keyword);
			startActivity(nextActivity);
			if (BrandSreachResultActivity.instance != null) {
				BrandSreachResultActivity.instance.finish();
			}
		} else if (searchType.equals("brandPro")) {
			nextActivity.setClass(getApplicationContext(),
					FamousBrandImageActivity.class);
			nextActivity.putExtra("searchW", keyword);
			// brandId and shopId are passed through from this screen's own launching intent, next
			// to the fixed type "6".
			nextActivity.putExtra("brandId",
					getIntent().getStringExtra("brandId"));
			nextActivity.putExtra("shopId",
					getIntent().getStringExtra("shopId"));
			nextActivity.putExtra("type", "6");
			if (FamousBrandImageActivity.current != null) {
				FamousBrandImageActivity.current.finish();
			}
			startActivity(nextActivity);
		} else if (searchType.equals("inspiration")) {
			nextActivity.setClass(this, InspirationSearchActivity.class);
			nextActivity.putExtra("keyword", keyword);
			nextActivity.putExtra("type", "4");
			startActivity(nextActivity);
		} else if (searchType.equals("myShop")) {
			// In myShop mode the keyword is saved through ServiceIntentHolder before
			// MyShopSearchActivity opens.
			ServiceIntentHolder.saveKeyword(activityContext, keyword);

			nextActivity.setClass(this, MyShopSearchActivity.class);
			nextActivity.putExtra("searchword", keyword);
			startActivity(nextActivity);
		} else if (searchType.equals("wisdom")) {
			nextActivity.setClass(this, StreetSearchActivity.class);
			// An empty keyword launches nothing in wisdom or brandPricePro mode, but the history
			// save and finish below still run.
			if (keyword.length() != 0) {
				nextActivity.putExtra("searchW", keyword);
				nextActivity.putExtra("platform", searchType);
				startActivity(nextActivity);
				if (StreetSearchActivity.instance != null) {
					StreetSearchActivity.instance.finish();
				}
			}
		} else if (searchType.equals("brandPricePro")) {
			nextActivity.setClass(this, StreetSearchActivity.class);
			if (keyword.length() != 0) {
				nextActivity.putExtra("searchW", keyword);
				nextActivity.putExtra("", "brand");
				startActivity(nextActivity);
				if (StreetSearchActivity.instance != null) {
					StreetSearchActivity.instance.finish();
				}
			}
		} else if (searchType.equals("information")) {
			nextActivity.setClass(this, InformationResultActivity.class);
			nextActivity.putExtra("searchW", keyword);
			startActivity(nextActivity);
		}
		// Runs in every mode, so this screen closes after any search; saveHistory trims the
		// keyword and stores nothing when the result is empty.
		saveHistory(keyword);
		finish();
	}

	/** 显示搜索结果列表 */
	static void showResults(BrandSearchActivity20 activity) {
		// The adapter is built once over resultItems; later calls attach it again and refresh it.
		if (activity.resultAdapter == null) {
			activity.resultAdapter = new SearchResultAdapter(activity,
					activity.resultItems);
			activity.resultListView.setAdapter(activity.resultAdapter);
		} else {
			activity.resultListView.setAdapter(activity.resultAdapter);
			activity.resultAdapter.notifyDataSetChanged();
		}
	}

	/** 在后台线程中执行查询 */
	static void startQuery(BrandSearchActivity20 activity) {
		new Thread(new QueryTask(activity)).start();
	}

	/** 保存搜索历史（内部） */
	public final void saveHistory(String keyword) {

		// Dedup-then-append: any stored entry equal to the keyword once all spaces are removed is
		// deleted, then the keyword goes in at the next index. Example: with size 3 and "Brand_2"
		// = "red shoe", saving " redshoe " removes Brand_2 and writes Brand_4 = "redshoe" with
		// Brand_size = 4; the gap at index 2 is left as it is.
		SharedPreferences history = getSharedPreferences(historyPrefsName, 0);
		int size = history.getInt(sizeKey, 0);
		String str = keyword.trim().toString();
		SharedPreferences.Editor editor = history.edit();
		for (int i = 1; i <= size; i++) {
			if (history.getString(itemKeyPrefix + i, "").replaceAll(" ", "")
					.equals(str.replaceAll(" ", ""))) {
				editor.remove(itemKeyPrefix + i);
			}
		}
		// An empty keyword adds nothing and leaves the count unchanged.
		if (!str.isEmpty()) {
			editor.putInt(sizeKey, size + 1);
			editor.putString(itemKeyPrefix + (size + 1), str);
		}
		// commit writes synchronously, so the history is stored before startSearch finishes the
		// activity.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		SharedPreferences hd;
		int size;
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.clear_history:// 清除历史搜索记录

			// Removes the count key and every indexed key up to it, reloads the hot words and
			// empties the history labels; the clear button is made invisible but keeps its space.
			hd = getSharedPreferences(historyPrefsName, 0);
			size = hd.getInt(sizeKey, 0);
			SharedPreferences.Editor edit = hd.edit();
			edit.remove(sizeKey);
			for (int i = 1; i <= size; i++) {
				edit.remove(itemKeyPrefix + i);
				edit.commit();
			}
			loadData();

			historyLayout.removeAllViews();
			clearHistoryButton.setVisibility(View.INVISIBLE);
			break;

		// Tab clicks only set searchType; applyMode does the rest.
		case R.id.search_tab_wisdom_layout:// 智慧搜索模式
			searchType = "wisdom";
			applyMode();
			break;

		case R.id.search_tab_inspiration_layout:// 锦囊灵感计模式
			searchType = "inspiration";
			applyMode();
			break;
		case R.id.search_tab_brand_layout:// 品牌搜索模式
			searchType = "brand";
			applyMode();
			break;
		case R.id.search_tab_shop_layout:
			searchType = "myShop";// 店内搜索
			applyMode();
			break;
		case R.id.search_tab_information_layout:
			searchType = "information";// 资讯搜索
			applyMode();
			break;
		case R.id.search_button:// 点击 搜索 btn 进行搜索
			// The raw text is passed on untrimmed; only the history copy is trimmed.
			String keyword = searchEditText.getText().toString();
			startSearch(keyword);
			searchEditText.setCursorVisible(true);
			break;

		case R.id.hide_keyboard_button: {
			// Hides the soft keyboard from the search field's window and closes the suggestion
			// popup.
			InputMethodManager mInputMethodManager = (InputMethodManager)
					getSystemService(BrandSearchActivity20.this.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(
					searchEditText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			suggestionPopup.dismiss();
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setStatusBarColor(R.color.colorPrimaryDark);

		super.onCreate(savedInstanceState);

		// 设置显示当前视图
		setContentView(R.layout.smart_brandsearch);

		// Kept for ServiceIntentHolder.saveKeyword in myShop mode.
		activityContext = this;
		// 热搜词布局
		hotWordsLayout = (FlowLayout) findViewById(R.id.hot_area);

		// 历史语音搜索词布局
		historyLayout = (FlowLayout) findViewById(R.id.flowlayout);

		// 无搜索词时
		emptyTextView = (TextView) findViewById(R.id.empty_text);

		// 输入框父布局
		searchBarLayout = (RelativeLayout) findViewById(R.id.search_layout);

		// 清空历史按钮
		clearHistoryButton = (ImageView) findViewById(R.id.clear_history);

		// 返回按钮
		backButton = (ImageView) findViewById(R.id.header_back);

		// 搜索tab
		tabBarLayout = (LinearLayout) findViewById(R.id.search_tab_layout);

		// 搜索按钮
		searchButton = (TextView) findViewById(R.id.search_button);

		// 输入框
		searchEditText = (EditText) findViewById(R.id.search_edit);

		// 搜索结果列表
		resultListView = (ListView) findViewById(R.id.search_result_list);

		// 历史结果列表
		historyScrollView = (ScrollView) findViewById(R.id.search_history_listview);

		// 智慧搜索tab、锦囊灵感计tab、品牌商城tab、我的商城tab
		tabWisdomLayout = (LinearLayout) findViewById(R.id.search_tab_wisdom_layout);
		tabInspirationLayout = (LinearLayout) findViewById(R.id.search_tab_inspiration_layout);
		tabBrandLayout = (LinearLayout) findViewById(R.id.search_tab_brand_layout);
		tabShopLayout = (LinearLayout) findViewById(R.id.search_tab_shop_layout);
		tabInformationLayout = (LinearLayout) findViewById(R.id.search_tab_information_layout);

		// 搜索热词链接 热词提示 历史记录区域
		hintLayout = (LinearLayout) findViewById(R.id.search_hint_layout);

		// 智慧搜索tab、锦囊灵感计tab、品牌商城tab、我的商城tab 的text
		tabWisdomText = (TextView) findViewById(R.id.tab_wisdom_text);
		tabInspirationText = (TextView) findViewById(R.id.tab_inspiration_text);
		tabBrandText = (TextView) findViewById(R.id.tab_brand_text);
		tabShopText = (TextView) findViewById(R.id.tab_shop_text);
		tabInformationText = (TextView) findViewById(R.id.tab_information_text);

		// 加上监听器
		tabWisdomLayout.setOnClickListener(this);
		tabInspirationLayout.setOnClickListener(this);
		tabBrandLayout.setOnClickListener(this);
		tabShopLayout.setOnClickListener(this);
		tabInformationLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		hideKeyboardButton = (ImageView) findViewById(R.id.hide_keyboard_button);
		hideKeyboardButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		hotWordsLayout.setMaxLines(3);

		String keyword = getIntent().getStringExtra("searchW");

		// A non-empty searchW extra fills in the field, with the cursor placed at its end.
		if (keyword != null && !keyword.equals("")) {
			searchEditText.setText(keyword);
			searchEditText.setSelection(keyword.length());
		}

		suggestionPopup = new SearchActionMenu(
				this, this,
				getApplicationContext(), searchBarLayout);

		// 注册输入框软键盘回车监听器
		searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		// 注册输入框文字变化监听器
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// 列表点击监听器
		resultListView
				.setOnItemClickListener(new SearchResultItemClickListener(this));

		// The "type" extra overrides the default "brand" mode; applyMode runs last because it uses
		// the views and listeners set up above.
		if (getIntent().getStringExtra("type") != null) {
			searchType = getIntent().getStringExtra("type");
		}

		applyMode();

	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown, then drops queued handler messages so
		// none reach the old views.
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
		// Hot words load on every start as well; on first launch this follows the load from
		// applyMode in onCreate, so two loads run.
		loadData();
		userId = AppUtils.getUserId(getApplicationContext());
		startTimestamp = AppUtils.getCurrentTime();
		regionId = UserSession.getInstance().getRegionId();
		if (AppUtils.isInBackground(getApplicationContext())) {
			sessionToken = AppUtils.getCurrentTime();
			AppUtils.setBackgroundState(getApplicationContext(), false, sessionToken);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTimestamp = AppUtils.getCurrentTime();
		// pendingKeyword is sent in the page-name slot.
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
