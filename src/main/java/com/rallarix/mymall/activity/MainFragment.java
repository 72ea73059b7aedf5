/*
 * Builds the home screen as a list view topped by header views (an ad banner pager, a quick-menu
 * row and two horizontal product strips) over a paged news feed, and starts voice search, search,
 * login-gated screens and product detail pages from its buttons. Data arrives from blocking
 * request methods run on worker threads: parsers first fill pending lists or product lists, then
 * message codes are posted to mainHandler, and methods such as mergeNews, refreshBanner, updateMs
 * and updateTh copy that data into the displayed lists and views. The strip flags msState and
 * thState, set during product loading, decide whether updateMs and updateTh show or remove each
 * strip. onCreateView must run first, because it creates the context, list view, adapter, banner
 * handler and header views that every later method uses.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.analytics.agent.AnalyticsAgent;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ProductAdapter;
import com.rallarix.mymall.common.other.AppInitializer;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.common.AppUpdateManager;
import com.rallarix.mymall.custom.MyListView;
import com.rallarix.mymall.service.UpdataService;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InformationLoader;
import com.rallarix.mymall.session.InspirationRequester;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * Covers the whole fragment, so API-level lint checks are suppressed for every member, not only
 * for the layout-params field that repeats the annotation.
 */
@SuppressLint("NewApi")
public class MainFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message code posted to mainHandler after the first product strip's data or state changes;
	 * REFRASHTH below does the same for the second strip.
	 */
	public static final int REFRASHMS = 3211;
	public static final int REFRASHTH = 3210;

	ViewPager bannerPager;

	MyListView listView;
	private View headerContainer = null;
	private View footerView = null;
	/**
	 * Rows shown by productAdapter; pendingNewsItems holds only the last parsed page until
	 * mergeNews copies it in.
	 */
	List<Map<String, Object>> newsItems = new ArrayList<Map<String, Object>>();
	/**
	 * Reset to 0 together with newsPageIndex when a child activity returns result code 30.
	 */
	int newsCursor = 0;

	ImageView voiceIndicator;

	StringBuffer searchBuffer;

	PopupWindow voicePopup;
	PopupWindow searchPopup;

	public TextView insprition_type;
	public TextView goto_Top;
	public TextView hotbaby;

	private HeaderViews entryButtons;
	ProductAdapter productAdapter;

	private RelativeLayout rootLayout;

	Context context = null;

	private View bannerHeaderView = null;

	String newsType = "wisdom";
	/**
	 * Raw JSON of the last ad response; onCreateView sets it to "" so the first comparison in
	 * loadAdSyn never sees null.
	 */
	String adPayload;
	String previousAdPayload;

	@SuppressLint("NewApi")
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Static, so every instance of this fragment shares the same list.
	 */
	static List<Map<String, String>> cachedItems = new ArrayList<Map<String, String>>();

	private ImageView voiceIcon;
	private TextView voiceLabel;

	/**
	 * Filled by jsonInformationQueryByTypeId after filtering and duplicate removal, then merged by
	 * mergeNews.
	 */
	List<Map<String, Object>> pendingNewsItems = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> bannerItems = new ArrayList<Map<String, Object>>();
	/**
	 * Filled by parseAdList; refreshBanner and applyAdResult copy it into bannerItems, which the
	 * banner adapter displays.
	 */
	List<Map<String, Object>> pendingBannerItems = new ArrayList<Map<String, Object>>();
	/**
	 * Items for the first strip (request state 1); thProducts below holds the second strip (state
	 * 2).
	 */
	List<Map<String, Object>> msProducts = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> thProducts = new ArrayList<Map<String, Object>>();
	/**
	 * redirectUrl values saved only when a strip request returns at least one product.
	 */
	String msRedirectUrl = "";
	String thRedirectUrl = "";
	int searchFlag = 0;

	Map<String, String> itemMap = new HashMap<String, String>();
	int bannerIndex;
	private int resumeCount;
	int productCount;
	int pendingCount;

	protected ArrayList<String> cacheList = new ArrayList<String>();
	private WeakReference<MainFragment> selfRef;

	/**
	 * Current news page; getSearchNewsHomepageSyn asks for start newsPageIndex + 1 and stores it
	 * in newsNextStart.
	 */
	int newsPageIndex = 0;
	int newsNextStart = 0;
	boolean loadingNews = false;
	boolean loadingFlag = false;
	/**
	 * One-element arrays handed to AppUtils.loadCache in onCreateView, with reply codes 300 and
	 * 304.
	 */
	String[] cacheKeysA = new String[1];
	private String[] cacheKeysB = new String[1];

	BannerHandler2 bannerHandler = null;
	private BannerPagerAdapter bannerAdapter = null;
	/**
	 * 1 while the first strip has products to show and 0 otherwise; updateMs removes the strip's
	 * header when it is 0. thState works the same way for updateTh.
	 */
	private int msState = 0;
	private int thState = 0;
	private View quickMenuHeader = null;
	private View msHeader = null;
	private View thHeader = null;
	List<ImageView> bannerDots = null;
	/**
	 * Position used to pick the highlighted banner dot as bannerCurrent modulo the banner count.
	 */
	int bannerCurrent = 1;

	/**
	 * Created with the instance, so worker threads can post to it before onCreateView has run.
	 */
	MainHandler mainHandler = new MainHandler(this);
	private InitListener initListener;
	private RecognizerListener recognizerListener;
	SpeechRecognizer speechRecognizer;
	/**
	 * Guard that keeps more than one hot-word load from starting at a time; getHotWords clears it
	 * and enableHotWords sets it back.
	 */
	boolean canLoadHotWords = true;

	/**
	 * Together with lastUserToken and resumeCount, lets onStart tell a first start from a restart
	 * after the login token changed.
	 */
	private boolean firstStart;
	InformationLoader dataFetcher;
	private String lastUserToken;

	/**
	 * Wraps this fragment in the speech init and recognizer listeners, and sets the token and
	 * first-start state that onStart compares against.
	 */
	public MainFragment() {
		searchBuffer = new StringBuffer("");
		initListener = new SpeechInitListener(this);
		recognizerListener = new RecognizerListenerImpl(this);
		lastUserToken = "";
		firstStart = true;
	}

	/**
	 * 解析广告数据，并更新轮播数据
	 */
	static void applyAdResult(MainFragment fragment, String result) {
		// An empty result leaves bannerItems untouched. If parseAdList throws, bannerItems is not
		// cleared either, so the old banners stay while pendingBannerItems holds only the entries
		// parsed before the error.
		boolean empty = result.isEmpty();
		try {
			if (!empty) {
				fragment.parseAdList(result);
				fragment.bannerItems.clear();
				for (int i = 0; i < fragment.pendingBannerItems.size(); i++) {
					fragment.bannerItems.add(fragment.pendingBannerItems.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets loadingNews to false whatever value is passed.
	 */
	static void stopLoadingNews(MainFragment fragment, boolean loading) {
		fragment.loadingNews = false;
	}

	static void enableHotWords(MainFragment fragment, boolean enabled) {
		fragment.canLoadHotWords = true;
	}

	/**
	 * Runs AdLoader on a new thread, so the ad request does not block the caller.
	 */
	static void startAdLoader(MainFragment fragment) {
		new Thread(new AdLoader(fragment)).start();
	}

	/**
	 * 把新加载的资讯合并到列表中
	 */
	static void mergeNews(MainFragment fragment) {
		// Page 1 replaces the feed and later pages append. For example, with newsPageIndex 2 and
		// 20 pending rows, newsItems grows by 20. The adapter is then given the list again and
		// notified, which must happen on the UI thread.
		if (fragment.newsPageIndex == 1) {
			fragment.newsItems.clear();
		}
		for (int i = 0; i < fragment.pendingNewsItems.size(); i++) {
			fragment.newsItems.add(fragment.pendingNewsItems.get(i));
		}
		fragment.productAdapter.setData(fragment.newsItems);
		fragment.productAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取广告数据，同步
	 */
	static void loadAdSyn(MainFragment fragment) {
		// Blocks until requestSender returns, then parses the reply. Any exception, including a
		// missing status, message or result key, is only printed, and nothing is posted.
		com.mob.tools.b.a_2 requestSender = new com.mob.tools.b.a_2();
		try {
			String action = "/inspirationad/ad";
			String[] params = new String[4];
			params[0] = "province";
			params[1] = UserSession.getInstance().getProvince();
			params[2] = "city";
			params[3] = UserSession.getInstance().getCity();
			// Parameters alternate name and value, here province and city from the user session.
			String result = requestSender.a(action, 0, params);
			JSONObject jsonObj = new JSONObject(result);

			int status = jsonObj.getInt("status");
			String message = jsonObj.getString("message");
			// A nonzero status posts code 1000 with the server message as msg.obj.
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				fragment.mainHandler.sendMessage(msg);
			} else {
				String adResult = jsonObj.getString("result");
				// The old payload is saved before it is overwritten so the two can be compared;
				// the first call compares against "".
				fragment.previousAdPayload = fragment.adPayload;
				fragment.adPayload = adResult;
				// 广告数据有变化时才缓存并刷新
				if (!fragment.previousAdPayload.equals(fragment.adPayload)) {
					AppUtils.saveCache(fragment.context.getApplicationContext(), "",
							fragment.adPayload);
					// Parsing comes before message 203, so pendingBannerItems is already filled
					// when the handler reacts.
					fragment.parseAdList(adResult);
					fragment.mainHandler.sendEmptyMessage(203);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Clears pendingBannerItems, then adds one map per array element. Every element needs all four
	 * keys; a missing key throws JSONException, leaving only the items parsed so far. albumName
	 * passes through Html.fromHtml, so an entity such as &amp; becomes a plain ampersand.
	 */
	final void parseAdList(String result) throws JSONException {
		pendingBannerItems.clear();
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String backgroundUrl = "";
			backgroundUrl = jsonObject.getString("albumImageUrl");

			String albumId = "----";
			albumId = jsonObject.getString("activityId");
			String albumName = "---";
			Spanned albumNameSpanned = Html.fromHtml(jsonObject
					.getString("albumName"));
			albumName = albumNameSpanned.toString();
			String actType = "";
			actType = jsonObject.getString("activityType");
			Map<String, Object> itemMap = new HashMap<String, Object>();
			itemMap.put("albumImageUrl", backgroundUrl);
			itemMap.put("activityId", albumId);
			itemMap.put("albumName", albumName);
			itemMap.put("activityType", actType);

			pendingBannerItems.add(itemMap);

		}
	}

	/**
	 * Copies pending banners into bannerItems before the payload checks, so the copy happens even
	 * when adPayload is null or empty and no views are rebuilt.
	 */
	final void refreshBanner() {
		bannerItems.clear();
		for (int i = 0; i < pendingBannerItems.size(); i++) {
			bannerItems.add(pendingBannerItems.get(i));
		}
		if (adPayload == null) {
			return;
		}
		if (adPayload.isEmpty()) {
			return;
		}
		// With an existing banner header, messages 2 and 4 (arg1 1) go to bannerHandler and the
		// old pages are removed before a new adapter is set.
		if (bannerItems.size() > 0) {
			if (bannerHeaderView == null) {
				listView.refreshDrawableState();
			} else {
				bannerHandler.sendEmptyMessage(2);
				bannerHandler
						.sendMessage(Message.obtain(bannerHandler,
								4, 1, 0));
				bannerPager.removeAllViewsInLayout();
			}

			// A new adapter is built on each refresh, and bannerHandler gets the new item count so
			// it knows how many pages there are.
			bannerAdapter = new BannerPagerAdapter(getActivity(),
					context,bannerItems);
			bannerPager.setAdapter(bannerAdapter);
			bannerHandler.setCount(bannerItems.size());
			bannerDots = new LinkedList<ImageView>();

			// Each dot gets a 3dp margin on every side.
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dotParams.setMargins(DensityUtil.dip2px(3), DensityUtil.dip2px(3),
					DensityUtil.dip2px(3), DensityUtil.dip2px(3));
			bannerDots.clear();
			LinearLayout dotsRoot = (LinearLayout) bannerHeaderView
					.findViewById(R.id.ll_dots);
			dotsRoot.removeAllViewsInLayout();

			for (int index = 0; index < bannerItems.size(); index++) {
				ImageView dot = new ImageView(context);
				// For example, bannerCurrent 1 with 3 banners highlights the second dot, while a
				// single banner always highlights the only dot, since 1 % 1 is 0.
				if (index == (bannerCurrent % bannerItems.size())) {
					dot.setBackgroundResource(R.drawable.shape_yellow_oval_banner_indicator);
				} else {
					dot.setBackgroundResource(R.drawable.shape_banner_indicator_selector);
				}
				dot.setLayoutParams(dotParams);
				bannerDots.add(dot);

				dotsRoot.addView(dot);
			}

			listView.setHasBanner(true);
			// Jumps to page 1 without animation, then sends codes 1 and 3 to bannerHandler.
			bannerPager.setCurrentItem(1, false);
			bannerHandler.sendEmptyMessage(1);
			bannerHandler.sendEmptyMessage(3);
		} else if (bannerHeaderView != null) {
			listView.setHasBanner(false);
			listView.refreshDrawableState();
		}
	}

	/**
	 * Hides the footer and scrolls the list to the top, the same steps as the iv_back4 click.
	 */
	protected final void hideFooterAndScrollTop() {
		footerView.setVisibility(View.GONE);
		listView.setSelectionFromTop(0, 0);
	}

	/**
	 * 获取闲逛划过商品数据
	 */
	public void getActProduct(final int state) {
		// Runs ProductLoader on a new thread; onStart calls this with state 1 and state 2, one per
		// strip.
		Thread thread = new Thread(new ProductLoader(this, state));
		thread.start();
	}

	/**
	 * 获取闲逛划过商品数据，同步
	 */
	public void getActProductSyn(final int state) {

		// State 1 is sent as type "-1" and any other state as its own number, so state 2 sends
		// "2"; checkonline is always "1".
		com.mob.tools.b.a_2 requestSender = new com.mob.tools.b.a_2();
		try {
			String action = "/seProduct/seDispalyInfo";
			String[] params = new String[8];
			params[0] = "userToken";
			params[1] = UserSession.getInstance().getUserToken();
			params[2] = "city";
			params[3] = UserSession.getInstance().getCity();
			params[4] = "type";
			String type = state + "";
			if (state == 1) {
				type = "-1";
			}
			params[5] = type;
			params[6] = "checkonline";
			params[7] = "1";
			String result = requestSender.a(action, 0, params);
			JSONObject jsonObj = new JSONObject(result);

			int status = jsonObj.getInt("status");
			// dataSize and redirectUrl are read before status is checked, so a reply missing
			// either key throws and ends in message 404.
			int dataSize = jsonObj.getInt("dataSize");
			String redirectUrl = jsonObj.getString("redirectUrl");
			// When products parse, the strip's redirect URL and flag are set, a refresh is posted
			// and the method returns at once.
			if (status == 0) {// 成功，还有数据
				if (dataSize > 0) {

					String data = jsonObj.getString("data");
					if (state == 1) {
						jsonGetMsData(data);
						if (msProducts.size() > 0) {
							msRedirectUrl = redirectUrl;
							msState = 1;
							mainHandler.sendEmptyMessage(MainFragment.REFRASHMS);
							return;
						}

					} else {
						jsonGetThData(data);
						if (thProducts.size() > 0) {
							thRedirectUrl = redirectUrl;
							thState = 1;
							mainHandler.sendEmptyMessage(MainFragment.REFRASHTH);
							return;
						}

					}

				}
				// Reached on success when dataSize is 0 or parsing produced no items. A strip that
				// was showing is switched off and refreshed, while one already at 0 gets no
				// message. A nonzero status posts nothing.
				if (state == 1 && msState == 1) {
					msState = 0;
					mainHandler.sendEmptyMessage(MainFragment.REFRASHMS);
				} else if (state == 2 && thState == 1) {
					thState = 0;
					mainHandler.sendEmptyMessage(MainFragment.REFRASHTH);
				}
			}
		} catch (Exception exception) {
			// Any exception, including a JSON error or a failed request, posts code 404.
			mainHandler.sendEmptyMessage(404);
			exception.printStackTrace();
		}
	}

	/**
	 * The flag stays false until enableHotWords runs, so repeated calls while a load is pending
	 * start no extra thread.
	 */
	public void getHotWords() {
		if (canLoadHotWords) {
			canLoadHotWords = false;
			new Thread(new HotWordsLoader(this)).start();
		}
	}

	/**
	 * 上拉加载资讯单元。
	 * 
	 * @param type
	 *            咨询类型
	 */
	public void getSearchNewsHomepage(String type) {
		// Sets the loading flag and next start on the calling thread before NewsSearchLoader runs.
		loadingNews = true;
		newsNextStart = newsPageIndex + 1;
		Thread thread = new Thread(new NewsSearchLoader(this, type));
		thread.start();
	}

	/**
	 * Blocking version. With newsPageIndex 0 the request asks for start 1, and params[7] carries a
	 * page size of 20.
	 */
	public void getSearchNewsHomepageSyn(String type) {
		loadingNews = true;

		newsNextStart = newsPageIndex + 1;

		com.mob.tools.b.a_2 requestSender = new com.mob.tools.b.a_2();

		try {
			String action = "/search/newsHomePage";
			String[] params = new String[10];
			params[0] = "userToken";
			params[1] = UserSession.getInstance().getUserToken();
			params[2] = "city";
			params[3] = UserSession.getInstance().getCity();
			params[4] = "gesture";
			params[5] = type;
			params[6] = "";
			params[7] = "20";
			params[8] = "start";
			params[9] = newsNextStart + "";
			// Called with mode 2 here, while the ad and product requests use 0.
			String result = requestSender.a(action, 2, params);
			JSONObject jsonObj = new JSONObject(result);

			int status = jsonObj.getInt("status");
			String message = jsonObj.getString("message");
			int size = 0;
			// On success, code 13 is posted with arg1 set to the raw element count from the
			// server. This counts entries later dropped by the ctype filter or as duplicates, so
			// it can be larger than pendingNewsItems. A nonzero status posts 404.
			if (status == 0) {
				size = jsonInformationQueryByTypeId(jsonObj.getString("result"));
				Message msg = new Message();
				msg.what = 13;
				msg.arg1 = size;
				mainHandler.sendMessage(msg);
			} else {
				mainHandler.sendEmptyMessage(404);
			}
		} catch (Exception exception) {
			mainHandler.sendEmptyMessage(404);
			exception.printStackTrace();
		}
	}

	/**
	 * Clears msProducts and rebuilds it. A JSON error keeps the items parsed before it. The title
	 * is stored under both title and productName.
	 */
	public void jsonGetMsData(String result) {
		msProducts.clear();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String imageUrl = jsonObject.getString("imageUrl");
				String platform = jsonObject.getString("platform");
				String title = jsonObject.getString("");
				String oldPrice = "";

				oldPrice = jsonObject.getString("");

				String price = jsonObject.getString("price");
				String link_url = jsonObject.getString("productUrl");
				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("imageUrl", imageUrl);
				itemMap.put("title", title);
				itemMap.put("platform", platform);
				itemMap.put("price", price);
				itemMap.put("", oldPrice);
				itemMap.put("", link_url);
				itemMap.put("productName", title);

				msProducts.add(itemMap);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as the first strip, plus hisprice, which updateTh compares with price to decide
	 * whether to show a saving.
	 */
	public void jsonGetThData(String result) {
		thProducts.clear();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String imageUrl = jsonObject.getString("imageUrl");
				String platform = jsonObject.getString("platform");
				String title = jsonObject.getString("");
				String oldPrice = "";

				oldPrice = jsonObject.getString("");

				String price = jsonObject.getString("price");
				String hisprice = jsonObject.getString("hisprice");
				String link_url = jsonObject.getString("productUrl");

				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("imageUrl", imageUrl);
				itemMap.put("title", title);
				itemMap.put("platform", platform);
				itemMap.put("hisprice", hisprice);
				itemMap.put("price", price);
				itemMap.put("", oldPrice);
				itemMap.put("", link_url);
				itemMap.put("productName", title);

				thProducts.add(itemMap);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据类型id，查询资讯
	 * 
	 * @param result
	 *            JSON格式的数据
	 */
	public int jsonInformationQueryByTypeId(String result) {
		// Returns the array length even when entries are filtered out. Optional keys default to
		// "".
		int size = 0;
		pendingNewsItems.clear();
		try {
			JSONArray jsonArray = new JSONArray(result);
			size = jsonArray.length();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String imageUrl = jsonObject.getString("imageUrl");
				String source = jsonObject.getString("webSite");
				String platform = jsonObject.getString("platform");
				String price = jsonObject.getString("subTitle");
				String time = "";
				if (jsonObject.has("collectTime")) {
					time = jsonObject.getString("collectTime");
				}
				String oneLevel = "";
				if (jsonObject.has("oneLevel")) {
					oneLevel = jsonObject.getString("oneLevel");
				}
				String twoLevel = "";
				if (jsonObject.has("twoLevel")) {
					twoLevel = jsonObject.getString("twoLevel");
				}
				String name = jsonObject.getString("title");
				String newsId = jsonObject.getString("newsId");
				String productPrice = "";
				// 如果包含newsProduct这个数组
				if (jsonObject.has("newsProduct")) {
					// 取出数据
					String array = jsonObject.getString("newsProduct");
					// 如果数组为不是空
					if (!array.equals("[]")) {
						JSONArray jasonArryProduct = new JSONArray(array);
						for (int j = 0; j < jasonArryProduct.length(); j++) {

							JSONObject jason = jasonArryProduct.getJSONObject(j);
							productPrice = jason.getString("productPrice");

						}
					}
				}

				String ctype = "";
				if (jsonObject.has("ctype")) {
					ctype = jsonObject.getString("ctype");
				}
				String describe = "";
				if (jsonObject.has("desc")) {
					describe = jsonObject.getString("desc");
				}
				String tag = "";
				if (jsonObject.has("tag")) {
					tag = jsonObject.getString("tag");
				}

				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("imageUrl", imageUrl);
				itemMap.put("source", source);
				itemMap.put("platform", platform);
				itemMap.put("time", time);
				itemMap.put("oneLevel", oneLevel);
				itemMap.put("twoLevel", twoLevel);
				itemMap.put("name", name);
				itemMap.put("price", price);
				itemMap.put("newsId", newsId);
				itemMap.put("productPrice", productPrice);
				itemMap.put("ctype", ctype);
				itemMap.put("isChoose", "0");
				itemMap.put("tag", tag);
				itemMap.put("describe", describe);

				// Only rows with ctype empty, 10, 11 or 12 are kept; any other ctype is dropped
				// from the feed.
				if ((ctype.isEmpty()) || ctype.equals("10")
						|| ctype.equals("11") || ctype.equals("12")) {
					boolean dup_exists = false;
					// Duplicate checks run only for later pages and compare newsId with rows
					// already in newsItems, not with rows added earlier in this same call.
					if (newsNextStart > 1) {
						for (int j = 0; j < newsItems.size(); j++) {
							if (newsItems.get(j).get("newsId")
									.equals(itemMap.get("newsId"))) {
								dup_exists = true;
								break;
							}
						}
					}
					if (!dup_exists) {
						pendingNewsItems.add(itemMap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the outer array itself fails to parse, size stays 0.
		return size;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 30 from a child activity reloads the first page: newsPageIndex 0 makes the
		// next start 1, with an empty type.
		if (resultCode == 30) {
			newsPageIndex = 0;
			newsCursor = 0;
			getSearchNewsHomepage("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_mall_icon: {
			Intent intent = new Intent();
			intent.setClass(context, WonderfulPlanActivity.class);
			startActivity(intent);
			break;
		}
		// Each tap replaces the recognizer: the old one is cancelled and destroyed, and a new one
		// is created after SpeechUtility is set up. Parameters are set before listening starts.
		case R.id.voice:
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
			int screenHeight = dm.heightPixels;

			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View vPopupWindow = mLayoutInflater.inflate(
					R.layout.popup_voice_mine, null);
			voicePopup = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background lets the popup be dismissed by an outside touch on older
			// Android versions.
			voicePopup.setBackgroundDrawable(new BitmapDrawable());
			voiceIndicator = (ImageView) vPopupWindow
					.findViewById(R.id.voice_dis);
			SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
			if (speechRecognizer != null) {
				speechRecognizer.cancel();
				speechRecognizer.destroy();
			}
			speechRecognizer = SpeechRecognizer.createRecognizer(context,
					initListener);
			setParam();
			startVoice();
			// On a 1920-pixel-high screen, the popup is placed at y = 960 + 192 = 1152 and then
			// resized to 960 pixels high; the -1 passed to update keeps the current width.
			voicePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0,
					screenHeight / 2 + screenHeight / 10);
			voicePopup.setHeight(screenHeight / 2);
			voicePopup.setFocusable(true);
			voicePopup.setOutsideTouchable(true);
			voicePopup.update(-1, screenHeight / 2);
			voicePopup.isShowing();
			break;
		case R.id.ll_main_search1: {
			Intent searchIntent = new Intent();
			searchIntent.setClass(context,
					BrandSearchActivity20.class);
			searchIntent.putExtra("type", newsType);
			startActivity(searchIntent);
		}
			break;
		case R.id.iv_back4:
			footerView.setVisibility(View.GONE);
			listView.setSelectionFromTop(0, 0);
			break;
		case R.id.codemall:
			Intent creditIntent = new Intent();
			creditIntent.setClass(getActivity(), CreditMainActivity.class);
			startActivity(creditIntent);
			break;

		// Both ids open the same business screen.
		case R.id.addressbook:
		case R.id.messagepush:
			Intent shopIntent = new Intent();
			shopIntent.setClass(context, BusinessActivity.class);
			startActivity(shopIntent);
			break;
		case R.id.brandstar:
			startActivity(new Intent(context, MyMainBrandActivity.class));
			break;
		// A non-empty token opens the sign screen; otherwise a login dialog is shown that cannot
		// be cancelled.
		case R.id.rival_comparison:
			String token = UserSession.getInstance().getUserToken();
			if (token != null && !token.equals("")) {
				Intent addintent = new Intent(context.getApplicationContext(),
						SignActivity.class);
				this.startActivity(addintent);
			} else {
				new LoginDialog(this, context).builder().setMsg("亲~~\n需要登录才能参与哦~").setTitle("")
						.setCancelable(false).show();
			}
			break;
		case R.id.tv_WonderfulPlan:
			Intent intent = new Intent();
			intent.setClass(context, InspritionConcentrateActivity22.class);
			startActivity(intent);
			break;
		// Uses the same login check as rival_comparison, but opens the custom inspiration type
		// screen and a LoginPromptDialog.
		case R.id.tv_inspiritionmarket:
			if ((UserSession.getInstance().getUserToken() != null)
					&& !UserSession.getInstance().getUserToken().equals("")) {
				Intent it = new Intent(context, InspirationTpyeCustomActivity.class);
				this.startActivity(it);
			} else {
				new LoginPromptDialog(this, context).builder()
						.setMsg("亲~~\n需要登录才能参与哦~").setTitle("").setCancelable(false)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainHandler is attached to dataFetcher, InspirationRequester and the list view before
		// any request starts, so no reply is posted to a loader without a handler.
		this.dataFetcher = new InformationLoader();
		this.dataFetcher.setHandler(mainHandler);
		this.selfRef = new WeakReference<MainFragment>(this);
		context = this.selfRef.get().getActivity();
		// Clears the ad payload so loadAdSyn always has a non-null value to compare against.
		adPayload = "";
		// Starts AdvertStartActivity each time the view is created.
		Intent intent1 = new Intent(context, AdvertStartActivity.class);
		this.startActivity(intent1);
		cacheList = new ArrayList<String>();
		View v = inflater.inflate(R.layout.main_fragment_mine, null);
		// Removes the inflated view from any existing parent before it is returned as this
		// fragment's view.
		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeView(v);
		}

		AppInitializer.init(context);
		InspirationRequester.getInstance().setHandler(mainHandler);

		rootLayout = (RelativeLayout) v.findViewById(R.id.rl_main);
		listView = (MyListView) v.findViewById(R.id.list);
		listView.setHandler(mainHandler);

		headerContainer = v.findViewById(R.id.head);
		footerView = v.findViewById(R.id.footer);

		// The footer uses the same ids as the quick-menu row, so both sets of buttons reach the
		// same onClick cases. The holder is stored as the footer's tag.
		entryButtons = new HeaderViews(this);
		entryButtons.shopButton = (TextView) footerView
				.findViewById(R.id.messagepush);
		entryButtons.brandButton = (TextView) footerView
				.findViewById(R.id.brandstar);
		entryButtons.signButton = (TextView) footerView
				.findViewById(R.id.rival_comparison);
		entryButtons.creditButton = (TextView) footerView
				.findViewById(R.id.codemall);
		entryButtons.shopButton.setOnClickListener(this);
		entryButtons.brandButton.setOnClickListener(this);
		entryButtons.signButton.setOnClickListener(this);
		entryButtons.creditButton.setOnClickListener(this);

		entryButtons.shopButton.setText("");
		entryButtons.brandButton.setText("");
		entryButtons.signButton.setText("");
		entryButtons.creditButton.setText("");
		footerView.setTag(entryButtons);

		listView.setHintViews(headerContainer, footerView, goto_Top);
		listView.setScrollListener(new ListScrollListener2(this));

		productAdapter = new ProductAdapter(context, newsItems, mainHandler);
		listView.setAdapter(productAdapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));

		// Headers are added in order (banner, quick menu, first strip, second strip), and ListView
		// keeps that order. Both strip headers start hidden until data arrives.
		bannerHeaderView = View.inflate(context, R.layout.banner_item, null);
		bannerPager = (ViewPager) bannerHeaderView.findViewById(R.id.vp);
		bannerHandler = new BannerHandler2(
				new WeakReference<MainFragment>(this));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bannerPager.setCurrentItem(1, false);
		// The first banner message is sent 3000 ms after the view is created.
		bannerHandler.sendEmptyMessageDelayed(1, 3000);
		listView.addHeaderView(bannerHeaderView);

		quickMenuHeader = View.inflate(context, R.layout.index_quickmenu,
				null);
		listView.addHeaderView(quickMenuHeader);

		msHeader = View.inflate(context, R.layout.index_list_title, null);
		listView.addHeaderView(msHeader);
		msHeader.setVisibility(View.GONE);

		thHeader = View.inflate(context, R.layout.index_list_title, null);
		listView.addHeaderView(thHeader);
		thHeader.setVisibility(View.GONE);

		TextView quick_mm = (TextView) quickMenuHeader
				.findViewById(R.id.messagepush);
		TextView quick_gwc = (TextView) quickMenuHeader
				.findViewById(R.id.brandstar);
		TextView quick_jd = (TextView) quickMenuHeader
				.findViewById(R.id.rival_comparison);
		TextView quick_zmjf = (TextView) quickMenuHeader
				.findViewById(R.id.codemall);

		quick_mm.setOnClickListener(this);
		quick_gwc.setOnClickListener(this);
		quick_jd.setOnClickListener(this);
		quick_zmjf.setOnClickListener(this);

		Bundle extras = getActivity().getIntent()
				.getExtras();
		ConnectivityManager manager;
		// The version check runs only when the launching intent carries welcome equal to 1.
		if (extras != null) {
			if (extras.getInt("welcome", 0) == 1) {
				AppUpdateManager checker = new AppUpdateManager(context);
				manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				boolean WifiNet = (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI))
						.isConnected();
				String recommend = "http://service.shop.example/config/version";
				checker.startVersionCheck(recommend, 1);
			}

		}

		voiceIcon = (ImageView) headerContainer.findViewById(R.id.voice);
		voiceLabel = (TextView) headerContainer
				.findViewById(R.id.ll_main_search1);

		voiceIcon.setOnClickListener(this);
		voiceLabel.setOnClickListener(this);

		// 获取灵感集市tag数据
		InspirationRequester.getInstance().requestTags(context,
				1, mainHandler);

		getHotWords();

		// Both cache loads report back to mainHandler with codes 300 and 304.
		AppUtils.loadCache(context.getApplicationContext(), "", mainHandler, cacheKeysA,
				300);

		AppUtils.loadCache(context.getApplicationContext(), "", mainHandler, cacheKeysB,
				304);

		// 更新APP
		Intent updateIntent = new Intent(context.getApplicationContext(),
				UpdataService.class);
		// UpdataService is started through the application context, so it does not depend on this
		// fragment's activity.
		context.getApplicationContext().startService(updateIntent);
		return v;
	}

	@Override
	public void onDestroy() {
		// Dropping every pending mainHandler message stops late worker replies from reaching this
		// fragment after it is destroyed. The recognizer is also released.
		super.onDestroy();
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(context);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The session is refreshed and initialised before its token is read. The expiry dialog can
		// only appear when a token exists.
		UserSession.getInstance().refresh();
		UserSession.getInstance().init(context);
		boolean isActivityAlive = false;
		if (!UserSession.getInstance().getUserToken().isEmpty()) {
			isActivityAlive = UserSession.getInstance().isLoginExpired();
		}
		if (isActivityAlive) {
			new LogoutDialog(this, context).builder()
					.setMsg("亲~~\n您很长时间没登录了哦").setTitle("")
					.setCancelable(false).show();
		}
		// The else branch runs on the first start, or when resumeCount is above 0 and the token
		// has changed since last recorded. For example, logging in between two starts updates
		// lastUserToken.
		if ((lastUserToken.equals(UserSession.getInstance().getUserToken()) || resumeCount == 0)
				&& !firstStart) {
		} else {
			firstStart = false;
			lastUserToken = UserSession.getInstance().getUserToken();
		}
		// Counts every onStart, and both strips are then requested again on separate threads.
		++resumeCount;
		getActProduct(1);
		getActProduct(2);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Must run after createRecognizer, because it writes to the new recognizer; the accent is set
	 * to mandarin.
	 */
	public void setParam() {
		speechRecognizer.setParameter("domain", "");
		speechRecognizer.setParameter("language", "");
		speechRecognizer.setParameter("", "0");
		speechRecognizer.setParameter("accent", "mandarin");

	}

	/**
	 * Records the item, opens its detail page through the Alibaba ItemService with the baichuanH5
	 * view type, then logs the click. Type 11 uses msProducts with page code 10.6, and any other
	 * type uses thProducts with 10.5. i must be a valid index for that list.
	 */
	public void showTaokeItemDetailByItemId(long numIid, int position,
			String type, int i) {
		AppUtils.recordItem(getActivity().getApplicationContext(), "" + numIid, type);
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		Map<String, String> exParams = new HashMap<String, String>();
		exParams.put("itemDetailViewType", "baichuanH5");
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "";
		itemService.showTaokeItemDetailByItemId(
				getActivity(), new ItemDetailCallback(this),
				null, numIid, position, exParams,
				taokeParams);
		String pageCode = "10.5";
		Map<String, Object> m = new HashMap<String, Object>();
		if (type.equals("11")) {
			m = msProducts.get(i);
			pageCode = "10.6";
		} else {
			m = thProducts.get(i);
		}

		UserSession.getInstance().recordProductClick(context, type,
				pageCode, m);
	}

	/**
	 * 开始语音识别
	 * 
	 */
	public void startVoice() {
		// Needs speechRecognizer to exist, so it is only reached from the voice click after the
		// recognizer is created.
		speechRecognizer.startListening(recognizerListener);
	}

	/**
	 * Uses the same type rule as showTaokeItemDetailByItemId, and pageCode gets ".0" appended, for
	 * example 10.6.0. Only second-strip maps hold hisprice, so only they add hisPrice. A missing
	 * key makes toString throw NullPointerException.
	 */
	public void toOtherWebviewActivity(String types, int position) {
		Map<String, Object> detailMap = new HashMap<String, Object>();
		String pageCode = "";
		if (types.equals("11")) {
			pageCode = "10.6";
			detailMap = msProducts.get(position);
		} else {
			pageCode = "10.5";
			detailMap = thProducts.get(position);
		}

		Intent intent = new Intent(getActivity(), WebShareActivity.class);
		intent.putExtra("", pageCode + ".0");
		intent.putExtra("type", types);
		intent.putExtra("", detailMap.get("").toString());
		intent.putExtra("", detailMap.get("").toString());
		intent.putExtra("name", "");
		intent.putExtra("platform", detailMap.get("platform").toString());
		intent.putExtra("productName", detailMap.get("productName")
				.toString());
		intent.putExtra("price", detailMap.get("price").toString());
		if (detailMap.get("hisprice") != null) {
			intent.putExtra("hisPrice", detailMap.get("hisprice").toString());
		}
		intent.putExtra("imageUrl", detailMap.get("imageUrl").toString());
		startActivity(intent);
	}

	/**
	 * State 0 removes the header and nulls it, so a later state 1 must inflate a new one. Because
	 * addHeaderView appends, a visible second-strip header is removed first and added again after,
	 * which keeps the first strip above the second; it is then refilled through updateTh.
	 */
	public void updateMs() {
		if (msState == 0) {
			listView.removeHeaderView(msHeader);
			msHeader = null;
		} else {
			boolean shouldRefreshTh = false;
			if (msHeader == null) {

				if (thHeader != null && thHeader.isShown()) {
					listView.removeHeaderView(thHeader);
					thHeader = null;
					shouldRefreshTh = true;
				}
				msHeader = View.inflate(context,
						R.layout.index_list_title, null);
				listView.addHeaderView(msHeader);
				if (shouldRefreshTh) {
					thHeader = View.inflate(context,
							R.layout.index_list_title, null);
					listView.addHeaderView(thHeader);
					updateTh();
				}
			}
			msHeader.setVisibility(View.VISIBLE);
			TextView headerTitle = (TextView) msHeader
					.findViewById(R.id.time_line);
			TextView headerMore = (TextView) msHeader
					.findViewById(R.id.more);
			headerTitle.setText("");
			headerMore.setText("");

			LinearLayout layout = (LinearLayout) msHeader
					.findViewById(R.id.hscrollview);
			// Children are removed from the last index down, so the remaining indexes stay valid
			// while removing.
			for (int i = layout.getChildCount() - 1; i >= 0; --i) {
				layout.removeViewAt(i);
			}
			layout.requestLayout();
			for (int i = 0; i < msProducts.size(); ++i) {
				Map<String, Object> product = msProducts.get(i);
				View v = View.inflate(context, R.layout.index_listview_item,
						null);
				layout.addView(v, i);

				ImageView ivProduct = (ImageView) v
						.findViewById(R.id.product_image);
				org.xutils.x.image().bind(ivProduct,
						product.get("imageUrl").toString());
				((TextView) v.findViewById(R.id.product_from))
						.setText(UserSession.getInstance().getPlatformName(
								product.get("platform").toString()));
				((TextView) v.findViewById(R.id.product_name)).setText(product
						.get("title").toString());
				((TextView) v.findViewById(R.id.product_qhq)).setVisibility(View.GONE);
				TextView price = (TextView) v
						.findViewById(R.id.product_price);
				String Price = "";
				// The loop trims trailing zeros and then a trailing dot; for example, 12.50
				// becomes 12.5 and 12.00 becomes 12. Trimming stops at the first other character,
				// and the length check always keeps at least one character.
				Price = String.format("", Float.parseFloat(product.get("price")
						.toString()));
				// 去掉末尾多余的0和小数点
				while (Price.length() > 1) {
					String l = Price.substring(Price.length() - 1);
					if (l.equals("0")) {
						Price = Price.substring(0, Price.length() - 1);
					} else if (l.equals(".")) {
						Price = Price.substring(0, Price.length() - 1);
						break;
					} else {
						break;
					}
				}
				price.setText(Price);
				// Only the last card gets a 15dp right margin, which leaves space at the end of
				// the scroll row.
				if (i == msProducts.size() - 1) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
							.getLayoutParams();
					lp.rightMargin = DensityUtil.dip2px(15);
					v.setLayoutParams(lp);
				}
				// The card's position is stored as a string tag for its click listener.
				v.setTag("" + i);
				v.setOnClickListener(new MsItemClickListener(this));
			}
			layout.postInvalidate();

			headerMore.setOnClickListener(new MsMoreClickListener(this));
		}
	}

	/**
	 * Unlike updateMs, no reordering is needed, because this header is always the last one added.
	 */
	public void updateTh() {
		if (thState == 0) {
			listView.removeHeaderView(thHeader);
			thHeader = null;
		} else {
			if (thHeader == null) {
				thHeader = View.inflate(context, R.layout.index_list_title, null);
				listView.addHeaderView(thHeader);
			}
			thHeader.setVisibility(View.VISIBLE);
			TextView headerTitle = (TextView) thHeader
					.findViewById(R.id.time_line);
			TextView headerMore = (TextView) thHeader
					.findViewById(R.id.more);
			headerTitle.setText("");
			headerMore.setText("");

			LinearLayout layout = (LinearLayout) thHeader
					.findViewById(R.id.hscrollview);
			for (int i = layout.getChildCount() - 1; i >= 0; --i) {
				layout.removeViewAt(i);
			}
			layout.requestLayout();
			for (int i = 0; i < thProducts.size(); ++i) {
				Map<String, Object> product = thProducts.get(i);
				View v = View.inflate(context, R.layout.index_listview_item,
						null);
				layout.addView(v, i);

				ImageView ivProduct = (ImageView) v
						.findViewById(R.id.product_image);
				org.xutils.x.image().bind(ivProduct,
						product.get("imageUrl").toString());
				((TextView) v.findViewById(R.id.product_from))
						.setText(UserSession.getInstance().getPlatformName(
								product.get("platform").toString()));
				((TextView) v.findViewById(R.id.product_name)).setText(product
						.get("title").toString());
				((TextView) v.findViewById(R.id.product_qhq)).setVisibility(View.GONE);

				TextView price = (TextView) v
						.findViewById(R.id.product_price);
				TextView save = (TextView) v
						.findViewById(R.id.product_save);
				View discount_flag = v.findViewById(R.id.product_discount);
				float float_price = Float.parseFloat(product.get("price")
						.toString());
				float float_save = Float.parseFloat(product.get("hisprice")
						.toString());
				String Price = "";
				Price = String.format("", float_price);
				while (Price.length() > 1) {
					String l = Price.substring(Price.length() - 1);
					if (l.equals("0")) {
						Price = Price.substring(0, Price.length() - 1);
					} else if (l.equals(".")) {
						Price = Price.substring(0, Price.length() - 1);
						break;
					} else {
						break;
					}
				}
				price.setText(Price);
				// When hisprice is not above price, the discount mark is hidden but still takes up
				// space. Otherwise the difference is shown with the same trimming; for example,
				// price 80 and hisprice 100 show a saving of 20.
				if (float_save <= float_price) {
					discount_flag.setVisibility(View.INVISIBLE);
				} else {
					discount_flag.setVisibility(View.VISIBLE);
					String Save = "";
					Save = String.format("", float_save - float_price);
					while (Save.length() > 1) {
						String l = Save.substring(Save.length() - 1);
						if (l.equals("0")) {
							Save = Save.substring(0, Save.length() - 1);
						} else if (l.equals(".")) {
							Save = Save.substring(0, Save.length() - 1);
							break;
						} else {
							break;
						}
					}
					save.setText(Save);
				}

				if (i == thProducts.size() - 1) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
							.getLayoutParams();
					lp.rightMargin = DensityUtil.dip2px(15);
					v.setLayoutParams(lp);
				}
				v.setTag("" + i);
				v.setOnClickListener(new ThItemClickListener(this));
			}
			layout.postInvalidate();

			headerMore.setOnClickListener(new ThMoreClickListener(this));
		}
		return;
	}
}
