/*
 * Shows one package's detail page: a header built from the package's fields, a ListView of its
 * products below it, and share, collect and back actions in the title bar. onCreate reads the
 * package id and the optional scroll target from the launching Intent, then starts
 * PackageLoadRunnable on its own thread. parsePackageInfo and parseProductList fill packageInfo
 * and parsedProducts, which showPackageHeader and refreshProductList turn into the list header and
 * the InspirationAdapter rows. Collect state for the package (isInsCollected, insNum) and for the
 * selected product (isProCollected, proCollNum) is kept here and returned to the caller with
 * result code 4 on leaving. onStart and onStop write browse, inspiration and login records through
 * HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.InspirationAdapter;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.AlignTextView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 锦囊详情页面

public class JinNangInfoActivity  extends MyBaseActivity implements View.OnClickListener{
	
	// 用于存放数据的list
	Context context = null;
	/**
	 * Counts refreshes that reset the list to the top; after the first one it stays at 1, so later
	 * refreshes keep the scroll position.
	 */
	int loadCount = 0;
	/**
	 * Holds the keys packageContent, packageImage, packageTitle and webSite, filled by
	 * parsePackageInfo and read by the header and the share action.
	 */
	Map<String, String> packageInfo = new HashMap<String, String>();	
	List<Map<String, Object>> insBaseList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
	protected boolean insCollectedFlag;
	/**
	 * Both positions come from Intent extras, default to -1 and are sent back unchanged in the
	 * result Intent.
	 */
	protected int collInspirationPosition = -1;
	protected int collProductPosition = -1;
	protected int totalCount;
	/**
	 * Comes from the "proId" extra; only the product with this id can change isProCollected and
	 * proCollNum, and it is the row the list scrolls to.
	 */
	protected String selectedProductId;
	protected String pendingValue;

	LoadingDialog loadingDialog = null;
	/**
	 * Set from the "isScrol" extra and cleared by the first refreshProductList that sees it, so
	 * only one refresh scrolls to the product.
	 */
	boolean scrollToProduct;
	/**
	 * The same handler is passed to the adapter, to ActionHelper requests and to
	 * HistoryStore.startListTask.
	 */
	Handler handler = new InfoHandler(this);
	
	// 显示当前行摄信息的对象
	ListView listView;
	BitmapUtils bitmapUtils; // 图片工具类
	/**
	 * Backing list of the adapter; the adapter keeps this instance, so refreshProductList refills
	 * it in place and never replaces it.
	 */
	List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
	/**
	 * Staging list for one parsed response, copied into productList by refreshProductList.
	 */
	List<Map<String, Object>> parsedProducts = new ArrayList<Map<String, Object>>();

	InspirationAdapter adapter;
	private String timeStamp;
	private String userId;
	private String appVersion;
	private String deviceId;
	private String clientId;
	private String token;
	private String cacheKey;

	private LinearLayout containerLayout;
	private NetworkMonitor pageStateHelper;	

	// 控件
	private TextView titleView;
	private ImageView backButton;
	ImageView collectIcon;
	private ImageView shareButton;
	int screenWidth;
	String packageId;
	private String fromType;
	boolean isProCollected;
	int proCollNum;

	boolean isInsCollected;
	int insNum;
	/**
	 * Set by a heart click and cleared by updateInsCollectIcon, so insNum moves by one only on the
	 * icon refresh that follows a click.
	 */
	boolean insCollectChanged;

	// 显示加载框并从第一页重新加载商品
	void reloadProducts(int page) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The load runs on a new thread with 1 as the runnable's page argument, keeping the
		// request off the UI thread.
		new Thread(new ProductLoadRunnable(this, 1)).start();
	}

	// 刷新列表中某个商品的收藏状态和收藏数
	void updateProductCollectState(int position, int favNum, ListView list, boolean collected) {
		// 列表带有一个头部视图
		View itemView = list.getChildAt(position + 1 - list.getFirstVisiblePosition());
		// getChildAt counts only visible rows, hence the offset. Example: position 3 is list row 4
		// after the header; with first visible row 2 the child index is 2. When the row is off
		// screen the result is null and nothing is updated, proCollNum included.
		if (itemView != null) {
			TextView favNumView = (TextView) itemView.findViewById(R.id.name_text);
			ImageView favIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
			if (favNumView != null) {
				favNumView.setText(String.valueOf(favNum));
			}
			if (favIcon != null) {
				// The icon's tag carries the new collected state as a Boolean.
				favIcon.setTag(Boolean.valueOf(collected));
				if (collected) {
					favIcon.setBackgroundResource(R.drawable.item_heart_checked);
					// productList must hold an entry at position; if selectedProductId is null,
					// equals returns false and the counters stay untouched.
					if (productList.get(position).get("productId").equals(selectedProductId)) {
						isProCollected = collected;
						proCollNum++;
					}
				} else {
					favIcon.setBackgroundResource(R.drawable.item_heart_normal);
					if (productList.get(position).get("productId").equals(selectedProductId)) {
						isProCollected = collected;
						proCollNum--;
					}
				}
			}
		}
	}

	// 此页面不处理该结果
	void onActionResult(String result) {
	}

	// 根据收藏状态刷新标题栏的红心
	void updateInsCollectIcon() {
		// The icon always follows isInsCollected, while insNum changes only after a click.
		if (isInsCollected) {
			collectIcon.setBackgroundResource(R.drawable.title_heart_checked);
			if (insCollectChanged) {
				insNum++;
			}
		} else {
			collectIcon.setBackgroundResource(R.drawable.title_heart_normal);
			if (insCollectChanged) {
				insNum--;
			}
		}
		insCollectChanged = false;
	}

	// 解析锦囊基本信息
	void parsePackageInfo(String json) {
		try {
			// Cleared first so no keys from an earlier response remain; any missing key throws,
			// leaving only the keys put before it, and the exception is just printed.
			packageInfo.clear();
			JSONObject object = new JSONObject(json);
			packageInfo.put("packageContent", com.baidu.android.pushservice.a.b.c.unescapeHtml(object.getString("packageContent")));
			packageInfo.put("packageImage", object.getString("packageImage"));
			packageInfo.put("packageTitle", com.baidu.android.pushservice.a.b.c.unescapeHtml(object.getString("packageTitle")));
			// org.json getString returns the text "null" for a JSON null, which is why
			// showPackageHeader tests webSite against "null".
			packageInfo.put("webSite", object.getString("webSite"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears scrollToProduct so the next refreshProductList does not jump to the selected product.
	 */
	void resetScrollToProduct(boolean scroll) {
		scrollToProduct = false;
	}

	// 解析商品列表
	void parseProductList(String json) {
		try {
			// Each parsed response replaces the previous rows rather than appending to them.
			parsedProducts.clear();
			JSONObject object = new JSONObject(json);
			totalCount = object.getInt("total");
			String rows = object.getString("rows");
			JSONArray array = new JSONArray(rows);
			for (int i = 0; i < array.length(); i++) {
				JSONObject product = array.getJSONObject(i);
				String productPrice = product.getString("productPrice");
				String productName = com.baidu.android.pushservice.a.b.c.unescapeHtml(product.getString("productName"));
				String productUrl = product.getString("productUrl");
				String favNum = product.getString("favNum");
				String productId = product.getString("productId");
				// The JSON key is the lowercase "productkeyword", and the map uses the same
				// spelling.
				String productKeyword = product.getString("productkeyword");
				String platform = product.getString("platform");
				String realId = product.getString("realId");
				JSONArray imageTextArray = new JSONArray(product.getString("imageText"));
				List<Map<String, String>> imageTextList = new ArrayList<Map<String, String>>();
				for (int j = 0; j < imageTextArray.length(); j++) {
					JSONObject imageText = imageTextArray.getJSONObject(j);
					String attributeImageUrl = imageText.getString("attributeImageUrl");
					String attributeText = com.baidu.android.pushservice.a.b.c.unescapeHtml(imageText.getString("attributeText"));
					// Html.fromHtml turns markup or entities in the size text into plain text
					// before it is parsed as a number.
					String imageHeight = Html.fromHtml(imageText.getString("imageHeight")).toString();
					String imageWidth = Html.fromHtml(imageText.getString("imageWidth")).toString();
					// 图片高宽比
					float ratio = 0.0F;
					try {
						// Height over width, e.g. 600 and 400 give 1.5; a zero, negative or
						// non-numeric size leaves 0.0. The value is stored as text under "bili".
						if (Float.parseFloat(imageHeight) > 0.0F && Float.parseFloat(imageWidth) > 0.0F) {
							ratio = Float.parseFloat(imageHeight) / Float.parseFloat(imageWidth);
						}
					} catch (NumberFormatException e) {
						ratio = 0.0F;
					}
					Map<String, String> imageTextMap = new HashMap<String, String>();
					imageTextMap.put("attributeImageUrl", attributeImageUrl);
					imageTextMap.put("attributeText", attributeText);
					imageTextMap.put("bili", String.valueOf(ratio));
					imageTextList.add(imageTextMap);
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("productName", productName);
				map.put("productUrl", productUrl);
				map.put("productPrice", productPrice);
				map.put("productId", productId);
				// The response total is copied into every row so the adapter can read it per item.
				map.put("total", totalCount);
				map.put("favNum", favNum);
				map.put("productkeyword", productKeyword);
				map.put("platform", platform);
				map.put("realId", realId);
				map.put("imageText", imageTextList);
				parsedProducts.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 添加锦囊信息头部
	void showPackageHeader() {
		// A new header view is inflated on each call, but the list takes only the first one added,
		// because of the header count check below.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_ins_info_header, null);
		TextView sourceView = (TextView) view.findViewById(R.id.header_tv_source);
		String webSite = packageInfo.get("webSite");
		if (webSite != null) {
			// A webSite of "null" text is treated like an absent one and hides the source line.
			if (!webSite.equals("null")) {
				sourceView.setVisibility(View.VISIBLE);
				String source = "此文来自," + UserSession.getInstance().getSourceName(webSite);
				SpannableStringBuilder builder = new SpannableStringBuilder(source);
				// "此文来自," is 5 characters, so the span from index 5 to the end colors only the
				// source name.
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.source_text_color)), 5,
						source.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sourceView.setText(builder);
			} else {
				sourceView.setVisibility(View.GONE);
			}
		} else {
			sourceView.setVisibility(View.GONE);
		}
		TextView headerTitle = (TextView) view.findViewById(R.id.header_tv_title);
		AlignTextView headerContent = (AlignTextView) view.findViewById(R.id.header_tv_content);
		ImageView headerImage = (ImageView) view.findViewById(R.id.header_iv_image);
		headerTitle.setText(com.baidu.android.pushservice.a.b.c.unescapeHtml(packageInfo.get("packageTitle")));
		headerContent.setText(com.baidu.android.pushservice.a.b.c.unescapeHtml(packageInfo.get("packageContent")));
		bitmapUtils.display(headerImage, packageInfo.get("packageImage"));
		if (listView.getHeaderViewsCount() <= 0) {
			// The header is not selectable; on older Android versions addHeaderView has to come
			// before the first setAdapter done in refreshProductList.
			listView.addHeaderView(view, null, false);
		}
	}

	// 添加加载更多的底部视图
	void addLoadMoreFooter() {
		// The more button's clicks go to a LoadMoreClickListener that holds this activity.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_ins_info_footer, null);
		((Button) view.findViewById(R.id.footer_btn_more)).setOnClickListener(new LoadMoreClickListener(this));
		listView.removeFooterView(view);
		listView.addFooterView(view);
	}

	// 刷新商品列表，需要时滚动到指定商品
	void refreshProductList() {
		int i = 0;
		// Refilled in place because the adapter holds a reference to this list; the adapter is
		// created once, on the first refresh.
		productList.clear();
		for (int j = 0; j < parsedProducts.size(); j++) {
			productList.add(parsedProducts.get(j));
		}
		if (adapter == null) {
			adapter = new InspirationAdapter(this, productList, handler, packageId, screenWidth);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (scrollToProduct) {
			scrollToProduct = false;
			String log = "proId-->" + selectedProductId;
			// Linear search by productId; the scroll is posted 500 ms later so the list can lay
			// out its new rows first. Both returns skip the first-load reset to the top below.
			for (; i < productList.size(); i++) {
				// selectedProductId must be non-null whenever "isScrol" is true, because equals is
				// called on it.
				if (selectedProductId.equals(productList.get(i).get("productId"))) {
					listView.postDelayed(new ScrollToProductRunnable(this, i), 500L);
					return;
				}
			}
			return;
		}
		if (loadCount == 0) {
			loadCount++;
			listView.setSelection(0);
			adapter.notifyDataSetChanged();
		}
	}

	// 事件处理方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.title_nav_left:
			
			// The same extras as in onKeyDown; keep both sets in step, since the caller reads them
			// with result code 4.
			Intent intent = new Intent();
			intent.putExtra("collInspirationPosition", collInspirationPosition);
			intent.putExtra("collProductPosition", collProductPosition);
			intent.putExtra("isCollIns", insCollectedFlag);
			intent.putExtra("isCollPro", isProCollected);
			intent.putExtra("collProNum", proCollNum);
			intent.putExtra("numIns", insNum);
			setResult(4, intent);
			finish();
			break;
			
		case R.id.title_nav_share:
			// Share works only after parsePackageInfo has stored a title.
			if (packageInfo.size() > 0 && packageInfo.get("packageTitle") != null) {
				// 分享组件
				OnekeyShare oks = new OnekeyShare();
				String url = "http://business.shop.example:90/inspirationpackage/share?"
						+ "packageId=" + packageId;
				// 分享标题 - 微信，QQ和QQ空间等平台使用
				String title = Html.fromHtml(
						packageInfo.get("packageTitle").toString()).toString();
				oks.setTitle(title);
				// titleUrl QQ和QQ空间跳转链接
				oks.setTitleUrl(url);
				// text 分享文本，所有平台都需要这个字段
				oks.setText(Html.fromHtml(
						packageInfo.get("packageContent").toString()).toString());
				String tempString = packageInfo.get("packageContent").toString();
				// The second setText replaces the full text set above, so the shared text is the
				// first 100 characters of the raw content, converted from HTML afterwards.
				if (tempString.length() > 100) {
					tempString = tempString.substring(0, 100);
				}
				String sinaText = Html.fromHtml(tempString).toString();
				oks.setText(sinaText);
				// imageUrl 网络图片路径 - Instagram微信好友不使用该字段
				String imgUrl = packageInfo.get("packageImage").toString();
				oks.setImageUrl(imgUrl);
				// 网站 - QQ空间使用
				oks.setUrl(url);
				// 分享时默认选中的编辑对象
				String content = Html.fromHtml(
						packageInfo.get("packageContent").toString()).toString();
				oks.setComment(content);
				// 地址
				oks.setVenueName("示例商城");
				// 是否直接分享
				oks.setSilent(false);
				// 设置对话框的主题，一般情况会与集成进来的应用主题相同。不设置是默认主题
				oks.setTheme(OnekeyShareTheme.CLASSIC);

				oks.setDialogMode();
				// 此好像可以取消第三方登高
				oks.disableSSOWhenAuthorize();
				View view = LayoutInflater.from(this).inflate(
						R.layout.layout_share_customer, null);
				oks.setEditPageBackground(view);
				// 启动分享GUI
				oks.show(context);
			}
			break;
		// 点击红心收藏
		case R.id.information_layout_heart:

			// Set before the checks, so even a click that sends nothing changes insNum on the next
			// icon refresh.
			insCollectChanged = true;
			// Adding needs a logged-in user, while removing has no login check; both send a
			// request only when the isOffline check returns false. The result comes back through
			// handler.
			if (!isInsCollected) {
				if (!UserSession.getInstance().isLoggedIn()) {
					ToastUtil.showToast(getApplicationContext(), "您尚未登录", Toast.LENGTH_SHORT);
				} else {
					if (!com.handmark.pulltorefresh.library.a_2.isOffline(getApplicationContext())) {
						String content = "coll";
						new ActionHelper(this).submitFeedback(content,
								handler, "packageId", "0", 0, packageId, "add");
					}
				}
			} else {
				if (!com.handmark.pulltorefresh.library.a_2.isOffline(getApplicationContext())) {
					String content = "coll";
					new ActionHelper(this).submitFeedback(content, handler,
							"packageId", "", 0, packageId, "del");
				}
			}
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ins_info);
		
		// NetworkMonitor gets the container layout here; onStart and onStop start and stop its
		// monitoring.
		containerLayout = (LinearLayout) findViewById(R.id.container_layout);
        pageStateHelper = new NetworkMonitor(this, containerLayout);
		
		context = this;
		bitmapUtils = new BitmapUtils(this);
		UserSession.getInstance().fetchAds();
		
		loadingDialog = LoadingDialog.createDialog(this);
		
		// 查找控件，设置点击事件
		listView = (ListView) findViewById(R.id.ins_info_list);
		titleView = (TextView) findViewById(R.id.title_nav_text);
		backButton = (ImageView) findViewById(R.id.title_nav_left);
		collectIcon = (ImageView) findViewById(R.id.information_iv_heart);
		shareButton = (ImageView) findViewById(R.id.title_nav_share);

		backButton.setOnClickListener(this);
		findViewById(R.id.information_layout_heart).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		// The screen width in pixels is passed to the adapter when it is created.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 确定屏幕宽度
		screenWidth = dm.widthPixels;

		// 取得数据，供适配器使用
		packageId = getIntent().getStringExtra("id");
		String log = "packageid-->" + packageId;
		// The keys "id", "isScrol", "proId" and the two position extras must match the names the
		// launching screen uses.
		scrollToProduct = getIntent().getBooleanExtra("isScrol", false);
		selectedProductId = getIntent().getStringExtra("proId");
		collInspirationPosition = getIntent().getIntExtra("collInspirationPosition", -1);
		collProductPosition = getIntent().getIntExtra("collProductPosition", -1);
		titleView.setText("尚品");

		// With no network, cached "ins_base_info" data is loaded into insBaseList, and the network
		// load below still starts.
		if (!com.baidu.android.pushservice.a.b.c.isNetworkConnected(context)) {
			HistoryStore.startListTask(context, "ins_base_info", handler,
					insBaseList, 300);
		}

		String insId = packageId;
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The package load runs on its own thread after the loading dialog is shown.
		new Thread(new PackageLoadRunnable(this, insId)).start();
		
		// Logged-in users also send a "look" action for this package.
		if (UserSession.getInstance().isLoggedIn()) {
			new ActionHelper(this).submitFeedback("look", handler, "packageId",
					"0", 0, packageId, "add");			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key sets the result, so a held key does not repeat
		// it; super then handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("collInspirationPosition", collInspirationPosition);
			intent.putExtra("collProductPosition", collProductPosition);
			intent.putExtra("isCollIns", insCollectedFlag);
			intent.putExtra("isCollPro", isProCollected);
			intent.putExtra("collProNum", proCollNum);
			intent.putExtra("numIns", insNum);
			setResult(4, intent);
		}

		return super.onKeyDown(keyCode, event);
	}
	
	// 软件进入后台或切到前台时刷新数据
	@Override
	protected void onStart() {
		super.onStart();
		pageStateHelper.startMonitoring();
		
		// 历史记录保存
		userId = HistoryStore.getDeviceId2(context);
		appVersion = "3.1.1";
		deviceId = HistoryStore.currentTime();
		token = UserSession.getInstance().getToken();
		// 锦囊收藏状态
		if (token != null && token.length() > 0) {
			new ActionHelper(this).queryModuleStatus(handler, new ApiClient(),
					token, packageId);
		}
		// When the app was marked as in the background, a new time key is stored and the flag is
		// cleared, so the return counts once.
		if (HistoryStore.isInBackground(context)) {
			cacheKey = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, cacheKey);
		}
	}

	// 软件进入后台或切到前台时刷新数据
	@Override
	protected void onStop() {
		super.onStop();
		pageStateHelper.stopMonitoring();
		
		// clientId is taken at stop time and, together with deviceId from onStart, is written with
		// each record.
		clientId = HistoryStore.currentTime();
		if (packageId != null) {
			HistoryStore.saveBrowseRecord(context, userId, appVersion,
					packageId, "1", deviceId, clientId, token);	
		}

		// fromType defaults to "0" when the caller gave none.
		fromType = getIntent().getStringExtra("fromType");
		if (fromType == null) {
			fromType = "0";
		}
		if (packageId != null) {
			HistoryStore.saveInspiration(context, userId, packageId, fromType,
					deviceId, clientId, token);
		}
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// 判断是否息屏
		boolean screenOn = powerManager.isScreenOn();
		// 程序切到后台
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !screenOn) {
			timeStamp = HistoryStore.currentTime();
			cacheKey = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, userId, appVersion, cacheKey,
					timeStamp, token);
			HistoryStore.saveBackgroundState(context, true, cacheKey);
		}
	}	
}
