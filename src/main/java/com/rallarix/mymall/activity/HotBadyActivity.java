/*
 * Shows a grid of products fetched page by page on a background thread, and lets a tap open the
 * chosen item. getLocalPageData marks a request in flight and starts ProductLoadTask. showProducts
 * then merges a JSON page into productList through fillProducts, binds the adapter, and either
 * advances the page counters or ends paging with a footer message. onScrollStateChanged asks for
 * the next page near the end of the grid, guarded by isRequesting and the two counters. onStart
 * and onStop log the page visit and the session state.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.other.ServiceIntentHolder;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductItem;
import com.rallarix.mymall.myview.HeaderGridView;
import com.rallarix.mymall.service.SuspensionService;
import com.rallarix.mymall.session.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotBadyActivity extends MyBaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Started in onStart and stopped in onStop, so it runs only while the activity is visible.
	 */
	private NetworkMonitor suspensionHelper;
	private ImageView searchBtn;
	private RelativeLayout searchLayout;
	private ImageView backIm;
	private String userId;
	// 浮动操作相关
	private LinearLayout toolbarLayout;
	private String extraTag = "";
	private String pageTag = "";
	private String deviceId;
	private String sessionId;
	private String entryType = "";
	private String cityId;
	/**
	 * Holds every product loaded so far. The adapter is given this same list, and item positions
	 * index straight into it.
	 */
	ArrayList<ProductItem> productList = new ArrayList<ProductItem>();
	HeaderGridView productGridView;
	ProductAdapterHolder productHolder;
	private String pendingToken;
	private String pendingSessionId;
	protected long lastRequestTime;
	/**
	 * currentPageNumber is the last page shown and pageCount the page last requested. They differ
	 * while a request is pending and stay different after an empty page, which the scroll check
	 * relies on.
	 */
	public int currentPageNumber = 0;
	public int pageCount = 0;
	public boolean isRequesting = false;
	protected Handler dataHandler = new PageHandler(this);
	private int lastVisibleItemIndex;
	View footer;
	ProgressBar footerProgress;
	TextView footerText;

	/**
	 * Returns how many products this page added. Items are appended as they parse, so if the
	 * fourth of five objects fails, three stay in the list and 3 is returned; the exception is
	 * only printed.
	 */
	private int fillProducts(String recommendProductJson) {
		int count = 0;
		if (pageCount == 1) {
			productList.clear();

		}
		// The argument must not be null, since equals is called on it; "null", empty and "[]" all
		// count as no data and leave the count at 0.
		if (!recommendProductJson.equals("null")
				&& !recommendProductJson.equals("")
				&& !recommendProductJson.equals("[]")) {
			try {
				JSONArray recommendProducts = new JSONArray(
						recommendProductJson);
				count = 0;
				for (int j = 0; j < recommendProducts.length(); j++) {
					JSONObject product = recommendProducts.getJSONObject(j);
					String pid = product.getString("productId");
					String pbrandId = product.getString("");
					String pprice = product.getString("price");
					String pname = Html.fromHtml(product.getString("pName"))
							.toString();
					String platform = Html.fromHtml(
							product.getString("platform")).toString();
					String pimageUrl = Html.fromHtml(
							product.getString("imageUrl")).toString();
					ProductItem productItem = new ProductItem(platform, pid,
							pname, pprice, pimageUrl, pbrandId);
					productList.add(productItem);
					count++;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return count;

	}

	// 显示商品数据，没有新数据时停止分页
	static void showProducts(HotBadyActivity activity, String result) {
		// A result of "0" skips parsing and is treated as an empty page.
		int count = !result.equals("0") ? activity.fillProducts(result) : 0;
		// The adapter is built once over productList; later pages only hand it the same list
		// again.
		if (activity.productHolder != null) {
			activity.productHolder.setData(activity.productList);
		} else {
			activity.productHolder = new ProductAdapterHolder(activity,
					activity, activity.productList, "insiprationPro");
			activity.productGridView.setAdapter(activity.productHolder);
		}
		if (activity.productList.size() > 0) {
			activity.productGridView.setBackgroundColor(Color.parseColor(""));
		} else {
			activity.productGridView.setBackgroundColor(Color.parseColor(""));
		}
		// An empty page leaves isRequesting true and currentPageNumber behind pageCount, so the
		// scroll check never loads again. For example, once page 2 is shown and page 3 comes back
		// empty, current stays 2 while pageCount is 3.
		if (count == 0) {
			activity.dataHandler.sendEmptyMessage(333);
			if (activity.productList.size() > 0) {
				activity.footerProgress.setVisibility(View.GONE);
				activity.footerText
						.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
			} else {
				activity.footer.setVisibility(View.GONE);
			}
		} else {
			// Catching currentPageNumber up to pageCount and clearing isRequesting re-enables the
			// scroll trigger for the next page.
			activity.currentPageNumber = activity.pageCount;
			activity.isRequesting = false;
		}
	}

	// 根据页面索引得到商品数据
	private void getLocalPageData() {
		// From onCreate currentPageNumber is 0, so this requests page 1, which also makes
		// fillProducts clear the list. Message 332 is posted one second later, alongside the load
		// thread.
		isRequesting = true;
		pageCount = currentPageNumber + 1;
		lastRequestTime = 0L;
		dataHandler.sendEmptyMessageDelayed(332, 1000L);
		new Thread(new ProductLoadTask(this)).start();
	}

	/**
	 * The intent is stored in ServiceIntentHolder before the service starts. Every extra comes
	 * from productList, so position must be a valid index into it.
	 */
	public final void startSuspension(int position) {
		Intent suspensionIntent = new Intent(HotBadyActivity.this,
				SuspensionService.class);
		ServiceIntentHolder.getInstance().intent = suspensionIntent;
		suspensionIntent.putExtra("url", productList.get(position).getUrl());
		suspensionIntent.putExtra("platform", productList.get(position).getPlatform());
		suspensionIntent.putExtra("productId", productList.get(position).getProductId());
		suspensionIntent.putExtra("", productList.get(position).getBrandId());
		suspensionIntent.putExtra("productType", productList.get(position).getProductType());
		suspensionIntent.putExtra("productName",
				Html.fromHtml(productList.get(position).getProductName()).toString());
		suspensionIntent.putExtra("price", productList.get(position).getPrice());
		suspensionIntent.putExtra("orgPrice", productList.get(position).getOrgPrice());
		suspensionIntent.putExtra("imageUrl", productList.get(position).getImageUrl());
		suspensionIntent
				.putExtra("bigImageUrl", productList.get(position).getBigImageUrl());
		suspensionIntent.putExtra("discount", productList.get(position).getDiscount());
		suspensionIntent.putExtra("type", "5");
		startService(suspensionIntent);
	}

	/**
	 * Records the click for the product at position, then opens the item with the given id through
	 * the Alibaba ItemService, passing position on to the callback.
	 */
	public final void showItemDetail(final long id, final int position, int type) {
		AppUtils.recordProductClick(getApplicationContext(),
				productList.get(position).getProductId(), "7");
		ItemService alibabServeice = AlibabaSDK
				.getService(ItemService.class);
		Map<String, String> exParams = new HashMap<String, String>();
		exParams.put("itemDetailViewType", "baichuanH5");
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "";
		alibabServeice.showTaokeItemDetailByItemId(HotBadyActivity.this,
				new ItemDetailCallback2(this, position), null, id, type,
				exParams, taokeParams);
	}

	/**
	 * Carries the same product fields as startSuspension except productType, and passes the
	 * product name as stored, without Html.fromHtml.
	 */
	public final void openProductWebview(int position) {
		Intent webviewIntent = new Intent(this, OtherWebviewActivity.class);
		webviewIntent.putExtra("url", productList.get(position).getUrl());
		webviewIntent.putExtra("platform", productList.get(position).getPlatform());
		webviewIntent.putExtra("productId", productList.get(position).getProductId());
		webviewIntent.putExtra("", productList.get(position).getBrandId());
		webviewIntent.putExtra("productName", productList.get(position).getProductName());
		webviewIntent.putExtra("price", productList.get(position).getPrice());
		webviewIntent.putExtra("orgPrice", productList.get(position).getOrgPrice());
		webviewIntent.putExtra("imageUrl", productList.get(position).getImageUrl());
		webviewIntent
				.putExtra("bigImageUrl", productList.get(position).getBigImageUrl());
		webviewIntent.putExtra("discount", productList.get(position).getDiscount());
		webviewIntent.putExtra("type", "5");
		startActivity(webviewIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The search area and the search button both open the search screen in inspiration mode
		// and close this activity.
		case R.id.addinspiration_helpaction:
		case R.id.btn_homesearch: {
			Intent intentSearch = new Intent(this, BrandSearchActivity20.class);
			intentSearch.putExtra("type", "inspiration");
			this.startActivity(intentSearch);
			this.finish();
		}
			break;
		case R.id.backLayout:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_bady_activity);
		searchLayout = (RelativeLayout) findViewById(R.id.addinspiration_helpaction);
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_id);
		searchBtn = (ImageView) findViewById(R.id.btn_homesearch);
		backIm = (ImageView) findViewById(R.id.backLayout);
		productGridView = (HeaderGridView) findViewById(R.id.productGridView);
		suspensionHelper = new NetworkMonitor(this, toolbarLayout);
		searchBtn.setOnClickListener(HotBadyActivity.this);
		searchLayout.setOnClickListener(HotBadyActivity.this);
		backIm.setOnClickListener(HotBadyActivity.this);
		// The footer starts as a spinner with empty text and is disabled. It is added before the
		// first load, so it sits under the grid once showProducts attaches the adapter.
		footer = LayoutInflater.from(this).inflate(
				R.layout.common_listview_loding, null);
		footerProgress = (ProgressBar) footer.findViewById(R.id.progerssbar);
		footerText = (TextView) footer
				.findViewById(R.id.clickevent_lodingdirect);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("");
		footer.setEnabled(false);
		productGridView.addFooterView(footer);
		// recordPageVisit receives entryType, so a missing "type" extra is replaced by an empty
		// string.
		entryType = getIntent().getStringExtra("type");
		if (entryType == null) {
			entryType = "";
		}
		productGridView.setOnScrollListener(this);
		getLocalPageData();
		productGridView.setOnItemClickListener(new ProductItemClickListener(
				this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataHandler != null) {
			// Clearing the queue stops the delayed 332 message, and anything else still pending,
			// from reaching a destroyed activity.
			dataHandler.removeCallbacksAndMessages(null);
		}
	}

	// 记录最后一个可见项的位置
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with item 12 first and 6 items visible, the last visible index is 17.
		this.lastVisibleItemIndex = ((firstVisibleItem + visibleItemCount) - 1);

	}

	// 滚动到接近底部时加载下一页
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// 第一页到达前还没有下一页可取
		if (productHolder == null) {
			return;
		}
		// Loads more once the last visible index is within ten of the adapter's last item, no
		// request is in flight and the counters match. With 40 items, i is 39 and any index above
		// 29, such as 30, qualifies. This runs on every scroll state change, including the move to
		// idle.
		int i = productHolder.getCount() - 1;
		if ((this.lastVisibleItemIndex > i - 10) && (!this.isRequesting)
				&& (this.pageCount == this.currentPageNumber)) {
			getLocalPageData();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		suspensionHelper.startMonitoring();
		userId = AppUtils.getUserId(getApplicationContext());
		// deviceId gets a fresh timestamp each start, and a new session tag is stored only when
		// AppUtils says a session must begin.
		deviceId = AppUtils.getTimestamp();
		cityId = UserSession.getInstance().getCityId();
		if (AppUtils.needsSessionStart(getApplicationContext())) {
			pendingSessionId = AppUtils.getTimestamp();
			AppUtils.setSessionState(getApplicationContext(), false, pendingSessionId);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		suspensionHelper.stopMonitoring();
		// Every stop logs a page visit. Only when the app has left the foreground or the screen is
		// off is a session end also recorded under the stored tag, with the flag set to true.
		sessionId = AppUtils.getTimestamp();
		AppUtils.recordPageVisit(getApplicationContext(), userId, pageTag, extraTag,
				entryType, deviceId, sessionId, cityId);
		boolean onScreen = ((PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE)).isScreenOn();
		if (!(AppUtils.isAppForeground(getApplicationContext())) || !onScreen) {
			pendingToken = AppUtils.getTimestamp();
			pendingSessionId = AppUtils.getSessionTag(getApplicationContext());
			AppUtils.recordSessionEnd(getApplicationContext(), userId, pageTag,
					pendingSessionId, pendingToken, cityId);
			AppUtils.setSessionState(getApplicationContext(), true, pendingSessionId);
		}
	}
}
