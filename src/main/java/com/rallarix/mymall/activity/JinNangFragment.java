/*
 * Builds the inspiration list screen: a list whose header is an auto-advancing banner carousel
 * with dot indicators, plus search and all-types buttons. onCreateView starts background work for
 * banner ads, the first page of items, hot words and config, and each reports back through
 * messageHandler. Static helpers that take the fragment as a parameter apply those results. They
 * parse JSON into parsedItems, append it to items (cleared when pageNo is 1), refresh the adapter
 * and clear the loading and hot-word flags. Detail screens are opened with request code 102, and
 * onActivityResult uses their reply to patch a row's like count or reload from the start.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.HeaderAdapter;
import com.rallarix.mymall.common.other.AppInitializer;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.MyListView;
import com.rallarix.mymall.model.InspirationItem;
import com.rallarix.mymall.service.UpdataService;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InspirationRequester;
import com.rallarix.mymall.session.RequestTask;
import com.mob.tools.request.ApiRequester;
import com.stats.agent.AnalyticsAgent;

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
 * 灵感档界面fragment
 * 
 */
public class JinNangFragment extends Fragment implements View.OnClickListener {
	/** 灵感listview */
	MyListView listView;
	ViewPager viewPager;
	int retryCount;
	/**
	 * Counts onStart calls; onStart treats a token change as meaningful only after the first call.
	 */
	private int resumeCount;
	private View rootView;
	private WeakReference<JinNangFragment> selfRef;
	protected ArrayList<String> tabNames = new ArrayList<String>();
	InspirationListAdapter adapter;
	public TextView insprition_type;
	public TextView hotbaby;
	public static final int REFRASH = 30;
	/** 广告轮播图数据到达 */
	static final int ADS = 203;
	/**
	 * Static, so banner maps outlive this instance; showBanner replaces the contents in place, and
	 * a new fragment starts with the previous banners.
	 */
	static List<Map<String, String>> cachedMaps = new ArrayList<Map<String, String>>();
	List<Map<String, String>> displayItems = new ArrayList<Map<String, String>>();
	int pageIndex = 0;
	private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	Context context = null;
	private View headerView = null;
	HeaderAdapter headerAdapter;
	/**
	 * Accumulated rows across pages, handed to the adapter by showItems and patched by
	 * updateItemCount.
	 */
	List<InspirationItem> items = new ArrayList<InspirationItem>();
	/**
	 * Scratch list overwritten by every parseItems call; only the most recent response is in it.
	 */
	List<InspirationItem> parsedItems = new ArrayList<InspirationItem>();
	Map<String, String> params = new HashMap<String, String>();
	boolean hasData;
	int pageNo = 0;
	/**
	 * Page number sent as "start" in requests, one past pageNo.
	 */
	int requestStart = 0;
	int currentTab;
	int itemOffset;
	/**
	 * Set true when a request starts and cleared by finishLoading.
	 */
	boolean loading = false;
	boolean refreshing = false;
	String[] resultKeys = new String[1];

	BannerHandler bannerHandler = null;
	private BannerPagerAdapter bannerAdapter = null;
	int lastPosition;
	TextView titleView;
	TextView subtitleView ;
	int lastItemPosition=0;
	PopupWindow popup=null;

	public TextView goto_Top=null;
	public JinNangFragment() {

	}

	List<ImageView> dotViews = null;
	private ImageView leftIcon;
	private ImageView rightIcon;

	int dotIndex = 0;

	/**
	 * Receives results from every background request started here; pending messages are dropped in
	 * onDestroy.
	 */
	ResultHandler messageHandler = new ResultHandler(this);
	/**
	 * Gate so only one hot-words fetch runs at a time; enableHotWords reopens it.
	 */
	private boolean canFetchHotWords = true;

	/**
	 * Starts a HotWordsTask only when no fetch is pending; later calls are ignored until
	 * enableHotWords runs.
	 */
	public void getHotWords() {
		if (canFetchHotWords) {
			canFetchHotWords = false;
			Runnable run = new HotWordsTask(this);
			new Thread(run).start();
		}

	}

	private String userToken = "";
	private boolean firstStart = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.hasData = false;
		this.selfRef = new WeakReference<JinNangFragment>(this);
		this.context = selfRef.get().getActivity();
		this.tabNames = new ArrayList<String>();
		getResources();
		// The inflated view is kept across view recreation instead of being inflated again.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.activity_inspiration_list,
					null);
		// A kept view may still be attached to an old container, and adding it to a second parent
		// throws IllegalStateException, so it is detached first.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}

		// Session defaults are loaded only when the cached value is empty, so values already
		// present are kept.
		if (UserSession.getInstance().getCachedValue("1").isEmpty()) {
			UserSession.getInstance().loadDefaults();
		}

		AppInitializer.init(context);
		// The shared requester posts its results to this fragment's handler, replacing any earlier
		// handler it held.
		InspirationRequester.getInstance().setHandler(messageHandler);
		listView = (MyListView) rootView.findViewById(R.id.inspiration_list);
		listView.setHandler(messageHandler);
		listView.setHintViews(null, null, goto_Top);
		leftIcon = (ImageView) rootView.findViewById(R.id.main_top_search);
		rightIcon = (ImageView) rootView.findViewById(R.id.main_top_all_type);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);

		listView.setScrollListener(new ListScrollListener(this));
		adapter = new InspirationListAdapter(this, context, this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		headerView = View.inflate(context, R.layout.header_view, null);
		viewPager = (ViewPager) headerView
				.findViewById(R.id.header_view_viewpager);
		bannerHandler = new BannerHandler(new WeakReference<JinNangFragment>(
				this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
		// First auto-advance message, three seconds after creation.
		bannerHandler.sendEmptyMessageDelayed(1, 3000);
		listView.addHeaderView(headerView);
		// Built from the static cachedMaps, so any banners from an earlier instance appear before
		// the new ADS response.
		bannerAdapter = new BannerPagerAdapter(getActivity(), context, cachedMaps);
		viewPager.setAdapter(bannerAdapter);
		bannerHandler.setPageCount(cachedMaps.size());
		initDotIndicator();
		// Banner request scoped by province and city; its result is posted with what = ADS.
		new Thread(new RequestTask(messageHandler, ADS, 0, true, "/inspirationad/ad", 0, "province",
				UserSession.getProvince(), "city", UserSession.getCity())).start();

		listView.setFooterEnabled(true);
		// Page 1 of the list, posted through messageHandler.
		InspirationRequester.getInstance().requestPage(context, 1, messageHandler);
		getHotWords();
		AppUtils.fetchConfig(this.context.getApplicationContext(), "",
				messageHandler, resultKeys, 304);
		// Started on the application context so the service is not tied to this fragment's
		// activity.
		Intent intent = new Intent(context.getApplicationContext(),
				UpdataService.class);
		context.getApplicationContext().startService(intent);
		return rootView;
	}

	/**
	 * 初始化头图下方的小点
	 */
	private void initDotIndicator() {
		// Rebuilds one dot per banner and highlights dotIndex modulo the banner count, e.g. 4
		// banners and dotIndex 6 highlight dot 2; with no banners the loop never runs, so the
		// modulo is never evaluated.
		dotViews = new LinkedList<ImageView>();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Three dp of margin on every side of each dot.
		lp.setMargins(DensityUtil.dip2px(3), DensityUtil.dip2px(3),
				DensityUtil.dip2px(3), DensityUtil.dip2px(3));
		dotViews.clear();
		LinearLayout dotIndicator = (LinearLayout) headerView
				.findViewById(R.id.dot_indicator);
		dotIndicator.removeAllViewsInLayout();
		for (int i = 0; i < cachedMaps.size(); i++) {
			ImageView dot = new ImageView(context);
			if (i == dotIndex % cachedMaps.size()) {
				dot.setBackgroundResource(R.drawable.carousel_dot_selected);
			} else {
				dot.setBackgroundResource(R.drawable.carousel_dot_not_selected);
			}
			dot.setLayoutParams(lp);
			dotViews.add(dot);
			dotIndicator.addView(dot);
		}
	}


	/**
	 * 显示取到的广告轮播图，点击按广告类型打开
	 */
	final void showBanner(List<Map<String, String>> ads) {
		// Contents are replaced in place because the static list is shared with the adapter; a new
		// adapter, page count and dot row follow so all three match the new size.
		cachedMaps.clear();
		cachedMaps.addAll(ads);
		bannerAdapter = new BannerPagerAdapter(getActivity(), context, cachedMaps);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
		bannerHandler.setPageCount(cachedMaps.size());
		initDotIndicator();
	}

	final void loadItems(final String tabName) {
		// The flag is set before the thread starts so it is already up when the list reacts to
		// scrolling.
		loading = true;
		requestStart=(pageNo+1);
		Runnable task = new SearchTask(this, tabName);
		new Thread(task).start();
	}

	final int parseItems(String content) throws JSONException {
		// Returns the number of array elements read, counting the ones skipped; e.g. 10 elements
		// with 2 skipped return 10 and leave 8 in parsedItems. A missing key throws JSONException
		// partway through, leaving parsedItems partly filled.
		parsedItems.clear();
		JSONArray jsonObjs = new JSONArray(content);
		int count = 0;
		for (int i = 0; i < jsonObjs.length(); i++) {
			count++;
			JSONObject o = jsonObjs.getJSONObject(i);
			// Entries whose first key is "13" are not turned into items.
			if (o.keys().next().toString().equals("13")) {
				continue;
			}
			String id = o.getString("");
			// Html.fromHtml strips markup so the title shows as plain text.
			String sceneTitle = Html.fromHtml(o.getString("title")).toString();
			String imageUrl = o.getString("imageUrl");
			String sceneType = o.getString("");
			String sceneId = o.getString("sceneId");
			String packageType = o.getString("packageType");
			boolean favor = o.getBoolean("favor");
			String likeNums = o.getString("likeNums");
			String module = o.getString("module");
			String oneCodes = o.getString("oneCodes");
			String shelvesTime = o.getString("shelvesTime");
			String source = o.getString("source");
			String thereCodes = o.getString("thereCodes");
			String twoCodes = o.getString("twoCodes");
			String ctype = o.getString("ctype");
			String threeLevel = o.getString("threeLevel");
			InspirationItem item = new InspirationItem(id, sceneTitle, sceneType,
					imageUrl, sceneId, favor, packageType, false, likeNums,
					module, oneCodes, shelvesTime, source, thereCodes,
					threeLevel, twoCodes, ctype);
			parsedItems.add(item);
		}
		return count;
	}

	/**
	 * 解析结果并刷新列表，第一页时先清空旧数据
	 */
	static void showItems(JinNangFragment fragment, String content) {
		try {
			// An empty response leaves the list unchanged; a JSONException is thrown before items
			// is touched, so the old rows stay as they were.
			if (!content.isEmpty()) {
				fragment.parseItems(content);
				// Page 1 replaces the rows; any other page appends.
				if (fragment.pageNo == 1) {
					fragment.items.clear();
				}
				for (int i = 0; i < fragment.parsedItems.size(); i++) {
					fragment.items.add(fragment.parsedItems.get(i));
				}
				fragment.adapter.setItems(fragment.items);
				fragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the loading flag whatever value is passed in.
	 */
	static void finishLoading(JinNangFragment fragment, boolean loading) {
		fragment.loading = false;
	}

	static void updateDisplayItems(JinNangFragment fragment, boolean refresh, List list) {
		fragment.displayItems.clear();
		// hasData becomes true only if at least one entry is copied; an empty list leaves it as it
		// was.
		for (int i = 0; i < list.size(); i++) {
			fragment.displayItems.add((Map<String, String>) list.get(i));
			fragment.hasData = true;
		}
		fragment.adapter.notifyDataSetChanged();
	}

	/**
	 * 请求灵感列表，结果通过messageHandler返回
	 */
	static void requestItems(JinNangFragment fragment, String gesture) {
		// Success posts what = 204 with the element count in arg1 after caching the raw result; a
		// non-zero status posts what = 1000 with the server message, and any exception posts 1000
		// with the exception text.
		fragment.loading = true;
		fragment.requestStart = fragment.pageNo + 1;
		ApiRequester requester = new ApiRequester();
		try {
			String userTag = AppUtils.getUserTag(fragment.context.getApplicationContext());
			String job = AppUtils.getJob(fragment.context.getApplicationContext());
			UserSession.getInstance();
			String province = UserSession.getProvince();
			UserSession.getInstance();
			String response = requester.request("/search/scenceHomePage", 2,
					new String[] { "gesture", gesture, "", userTag, "job", job,
							"province", province, "city", UserSession.getCity(),
							"", "10", "start", Integer.toString(fragment.requestStart),
							"userToken", UserSession.getInstance().getUserToken() });
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");
			if (status != 0) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				fragment.messageHandler.sendMessage(msg);
			} else {
				String result = json.getString("result");
				AppUtils.saveCache(fragment.context.getApplicationContext(), "", result);
				int count = fragment.parseItems(result);
				Message msg = new Message();
				msg.what = 204;
				msg.arg1 = count;
				fragment.messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.messageHandler.sendMessage(fragment.messageHandler.obtainMessage(1000, e.toString()));
		}
	}

	/**
	 * Clears hasData whatever value is passed in.
	 */
	static void resetHasData(JinNangFragment fragment, boolean value) {
		fragment.hasData = false;
	}

	/**
	 * Reopens the hot-words gate whatever value is passed in.
	 */
	static void enableHotWords(JinNangFragment fragment, boolean value) {
		fragment.canFetchHotWords = true;
	}

	/**
	 * 根据条目类型打开对应的详情页
	 */
	static void openItem(JinNangFragment fragment, int position) {
		// Types 0 to 3 open JinNangInfoActivity0, type 4 opens InsprationConcentrateInfoActivity,
		// and any other type opens nothing. A non-numeric type makes parseInt throw
		// NumberFormatException.
		if (fragment.items.size() > 0) {
			Intent intent;
			switch (Integer.parseInt(fragment.items.get(position).getType())) {
			case 0:
			case 1:
			case 2:
			case 3:
				intent = new Intent(fragment.context, JinNangInfoActivity0.class);
				break;
			case 4:
				intent = new Intent(fragment.context, InsprationConcentrateInfoActivity.class);
				break;
			default:
				intent = null;
				break;
			}
			if (intent == null) {
				return;
			}
			intent.putExtra("name", fragment.items.get(position).getTitle());
			intent.putExtra("", fragment.items.get(position).getId());
			// The position is returned as "collInspirationPosition" so onActivityResult can find
			// the row to update.
			intent.putExtra("collInspirationPosition", position);
			intent.putExtra("fromType", "1");
			intent.putExtra("fromTypeSource", "0");
			intent.putExtra("type", "0");
			fragment.startActivityForResult(intent, 102);
		}
	}

	/**
	 * 更新被点击条目的收藏数量
	 * 
	 * @param index
	 *            被点击的赞/收藏图标的序号
	 */
	private void updateItemCount(int index, ListView listView, boolean favor,int collId,int collArg1,int collArg2) {
		
		// Reads the number shown in the collArg1 text view and adds collArg2, e.g. 12 with a delta
		// of 1 gives 13. It writes the result back into both the view and items so the row keeps
		// the value when rebuilt.
		View view = listView
				.getChildAt(index - listView.getFirstVisiblePosition() + 5);
		// A row scrolled out of view or a position of -1 from the result intent leaves everything
		// unchanged.
		if (view == null || index < 0) {
			return;
		}
		TextView likesCount = (TextView) view
				.findViewById(collArg1);

		ImageView aleeady = (ImageView) view
				.findViewById(collId);
		if (likesCount != null) {
			int count = Integer.parseInt(likesCount.getText().toString());
			count += collArg2;
			if (items.size() > 0) {
				items.get(index).setLikeNums(count + "");
				items.get(index).setFavor(favor);
			}
			if (aleeady != null) {
				aleeady.setBackgroundResource(R.drawable.already_like_collection);
			}
			// 更新收藏数量
			likesCount.setText(count + "");
		}
	}

	/**
	 * 跳转到顶部
	 */
	protected final void scrollToTop() {
		listView.setSelectionFromTop(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 102 comes from the detail screens; when no inspiration position is returned, the product
		// position and product view ids are used instead.
		if (resultCode == 102) {
			int index = data.getIntExtra("collInspirationPosition", -1);
			if (index == -1) {
				index = data.getIntExtra("collProductPosition", -1);
				updateItemCount(index, listView,
						data.getBooleanExtra("", false),R.id.aleeady_like_collectionse_product
			,R.id.like_nums_product,data.getIntExtra("collProNum", -1) );
			} else {
				updateItemCount(index, listView,
						data.getBooleanExtra("", false),R.id.collection,R.id.likesum
			,data.getIntExtra("", -1) );
			}
		} else if (resultCode == 30) {
			// 更新列表
			pageNo = 0;
			// A result code of 30 (the REFRASH value) resets paging to the first page and reloads.
			pageIndex = 0;
			loadItems("");
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.tv4:
		case R.id.iv4:
			intent = new Intent();
			intent.setClass(context, BusinessActivity.class);
			startActivity(intent);
			break;
		case R.id.scroll_to_top:
			listView.setSelectionFromTop(0, 0);
			break;

		case R.id.inspriton_concentrate:
			intent = new Intent();
			intent.setClass(context,InspritionConcentrateActivity22.class);// 进入灵感集合
			startActivity(intent);
			break;

		case R.id.insprition_type_customize:
			// Customizing types needs a login; with no token a tip dialog is shown instead of
			// opening the screen.
			if (UserSession.getInstance().getUserToken() == null
					|| UserSession.getInstance().getUserToken().equals("")) {
				TipDialogBuilder tip = new TipDialogBuilder(this, context);
				tip.create().setMessage("亲~~\n需要登录才能参与哦~")
						.setButtonText("").setCancelable(false).show();
			} else {
				startActivity(new Intent(context,
						InspirationTpyeCustomActivity.class));
			}
			break;
		case R.id.main_top_search:
			intent = new Intent();
			intent.setClass(context, BrandSearchActivity20.class);
			intent.putExtra("type", "inspiration");
			startActivity(intent);

			break;

		case R.id.main_top_all_type:
			startActivity(new Intent(context, AllTypeActivity22.class));

			break;

		case R.id.tv3:
			startActivity(new Intent(context, MyMainBrandActivity.class));
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.messageHandler != null) {
			// Drops any results still queued so they are not handled after the fragment is gone.
			messageHandler.removeCallbacksAndMessages(null);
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
		UserSession.getInstance().refresh();
		// Stores the current token on the first start, or when it differs from the stored one on a
		// later start.
		if ((!userToken.equals(UserSession.getInstance().getUserToken()) && resumeCount != 0)
				|| firstStart) {
			firstStart = false;
			userToken = UserSession.getInstance().getUserToken();
		}
		resumeCount++;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
