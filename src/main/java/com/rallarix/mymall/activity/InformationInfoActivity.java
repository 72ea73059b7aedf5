/*
 * Shows one information item's detail page: onCreate wires the views and click listeners, then
 * asks InformationLoader to load the item, with results coming back through the shared handler.
 * showDetail parses the reply into detailData, builds the header, description blocks and source
 * footer, saves a browse-history entry, and then requests related news, which showRelatedNews puts
 * into the list. detailData is the state every later action depends on; each click, share and
 * tracking path checks it first. onStart records tracking identifiers and onStop uses them to log
 * the page view and queue a browse-track record. Favor, cart and share actions are sent through
 * ApiClient.submitAction with the same handler.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.RelatedNewsAdapter;
import com.rallarix.mymall.common.crash.CrashApplication;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.other.CoordinateConverter;
import com.rallarix.mymall.common.ListViewForScrollView;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.AccessChecker;
import com.rallarix.mymall.custom.AlignTextView;
import com.rallarix.mymall.share.ShareContent;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;
import com.rallarix.mymall.myview.ObserveScrollView;
import com.rallarix.mymall.myview.ScrollListener;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.session.InformationLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * The activity is its own click, share-result, share-content and scroll listener, so the same
 * instance is handed to the views, the ShareDialog and the scroll view.
 */
@SuppressLint("ResourceAsColor")
public class InformationInfoActivity extends MyBaseActivity implements
		View.OnClickListener, PlatformActionListener, ShareContentProvider,
		ScrollListener {
	private TextView titleText;
	/**
	 * Text that showSourceLink puts in the source link bar; the bar appears only when sourceUrl is
	 * non-empty.
	 */
	String sourceLinkLabel;

	/**
	 * Tracking identifiers refreshed in every onStart and reused by each submitAction call and by
	 * the onStop tracking.
	 */
	String deviceId;
	String userToken;
	String channelId;
	String area;
	/**
	 * Timestamp taken in onStart; it is the start time of the page view reported in onStop and of
	 * the queued track record.
	 */
	private String sessionId;

	/**
	 * Session identifier stamped when the app returns from the background, or read back from
	 * AppUtils when the app leaves the foreground.
	 */
	private String lastSessionId;
	private String sessionStart;
	private String sessionEnd;

	/**
	 * Comes from the "type" extra; defaults to empty and is only passed on to trackPageView.
	 */
	private String infoType = "";
	/**
	 * Up to 100 characters of description text, filled once by addDescriptionText and used as the
	 * share text in prepareContent.
	 */
	private String summary = "";

	protected List<Map<String, String>> relatedNewsList;
	ListViewForScrollView relatedList;
	View sourceLinkBar;
	TextView sourceLinkText;
	/**
	 * Starts both the detail request and the related-news request; each answer arrives as a
	 * Message on handler.
	 */
	InformationLoader infoLoader;
	LayoutInflater inflater;
	LinearLayout contentContainer;
	View listPlaceholder;

	private LinearLayout bottomBar;
	/**
	 * Width of the default display in pixels; addDescriptionImage sizes description images from
	 * it.
	 */
	private int screenWidth;

	/**
	 * Intent extras; oneLevelWord and formType fall back to "0" so submitAction always gets a
	 * non-null formType.
	 */
	String informationId;
	String oneLevelWord;
	String formType;
	/**
	 * Key passed to every AppUtils tracking call; nothing in this class changes it.
	 */
	private String trackKey = "";

	/**
	 * Link opened by the source link icon through UserSession.openLink.
	 */
	String sourceUrl = null;
	/**
	 * Parsed detail map set by showDetail. It stays null until the first reply arrives, so every
	 * reader checks it for null and emptiness first.
	 */
	Map<String, Object> detailData = null;

	private ObserveScrollView scrollView;
	private ImageView backButton;
	private ImageView moreIcon;
	private RelativeLayout titleBar;
	private View titleShadow;
	private LinearLayout favorButton;
	TextView favorCountView;
	ImageView favorIcon;
	TextView likeCountView;
	private TextView buyButton;
	private LinearLayout shopButton;
	private LinearLayout footerButton;
	private LinearLayout shareButton;
	/**
	 * A new dialog is built on each share tap, after a fast-click check.
	 */
	private ShareDialog sharePopup = null;

	/**
	 * Receives the loader and ApiClient replies and the share-complete message; onDestroy clears
	 * its queue.
	 */
	InformationInfoHandler handler = new InformationInfoHandler(this);
	/**
	 * Favor state and count as reported by the detail reply; toggleFavor updates them on screen.
	 */
	boolean favored = false;
	int favorCount = 0;
	View relatedContainer;
	RelatedNewsAdapter relatedAdapter;

	public InformationInfoActivity() {
		new HashMap<String, Object>();
	}

	/** *****************************Activity生命周期 ********************************** **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsStatusBarHeight(true);
		setStatusBarColor(R.color.product_title);
		super.onCreate(savedInstanceState);

		// The share SDK is started here and stopped in onDestroy, so it stays alive for this
		// activity's lifetime.
		ShareSDK.initSDK(this);
		setContentView(R.layout.web_information_info);

		// 设置电商返利标签
		sourceLinkBar = findViewById(R.id.source_link_wrapper);
		sourceLinkText = (TextView) findViewById(R.id.source_link_label);
		findViewById(R.id.icon_source_link).setOnClickListener(this);
		bottomBar = (LinearLayout) findViewById(R.id.footer);

		new NetworkMonitor(this, bottomBar);

		// 获取传入的新闻ID
		Intent intent = getIntent();
		informationId = intent.getStringExtra("informationId");
		oneLevelWord = intent.getStringExtra("oneLevelWord");
		// Missing extras become "0" rather than null, because they are later put into request
		// parameters.
		if (oneLevelWord == null) {
			oneLevelWord = "0";
		}
		formType = intent.getStringExtra("formType");
		if (formType == null) {
			formType = "0";
		}
		infoType = getIntent().getStringExtra("type");
		if (infoType == null) {
			infoType = "";
		}

		inflater = LayoutInflater.from(getApplicationContext());

		// 获取屏幕宽度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read once here. A rotation that recreates the activity reads it again.
		screenWidth = wm.getDefaultDisplay().getWidth();

		// 获取视图控件
		findViewById(R.id.scrollView);
		relatedContainer = findViewById(R.id.relate_container);
		// Kept hidden until showRelatedNews finds at least one related item.
		relatedContainer.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.btn_back);
		// 更多图标
		moreIcon = (ImageView) findViewById(R.id.btn_more);
		moreIcon.setVisibility(View.GONE);
		// 标题文字
		titleText = (TextView) findViewById(R.id.j_title);
		// The title bar starts transparent, with invisible title text and shadow; onScrollChanged
		// fades them in as the page scrolls.
		titleText.setText("");
		titleBar = (RelativeLayout) findViewById(R.id.relativeLayout_top_bar);
		titleText.setAlpha(0f);
		titleBar.setBackgroundColor(Color.TRANSPARENT);
		titleShadow = findViewById(R.id.titlebar_shadow);
		titleShadow.setAlpha(0f);

		listPlaceholder = findViewById(R.id.related_list_placeholder);
		listPlaceholder.setVisibility(View.GONE);
		// 最底部导航栏
		favorButton = (LinearLayout) findViewById(R.id.ll_footer_like);
		contentContainer = (LinearLayout) findViewById(R.id.view_for_description);
		favorIcon = (ImageView) findViewById(R.id.iv_for_like_button);
		favorCountView = (TextView) findViewById(R.id.tv_for_like_counter);
		shopButton = (LinearLayout) findViewById(R.id.ll_footer_shop);
		findViewById(R.id.iv_for_shop_icon);
		likeCountView = (TextView) findViewById(R.id.tv_for_shop_counter);
		footerButton = (LinearLayout) findViewById(R.id.ll_footer_other);
		findViewById(R.id.iv_for_other_icon);
		shareButton = (LinearLayout) findViewById(R.id.ll_footer_share);
		buyButton = (TextView) findViewById(R.id.button_for_buy);
		// 设置适配用的View
		inflater = LayoutInflater.from(context);

		relatedList = (ListViewForScrollView) findViewById(R.id.related_list);
		relatedList.setVisibility(View.GONE);
		// Item taps are handled by a listener that holds this activity.
		relatedList.setOnItemClickListener(new ListItemClickListener(this));

		// 分享图标按钮
		shareButton.setOnClickListener(this);
		footerButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		favorButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		scrollView = (ObserveScrollView) findViewById(R.id.scrollView);
		scrollView.setScrollListener(this);

		backButton.setOnClickListener(this);

		infoLoader = new InformationLoader();
		// The detail reply reaches showDetail through handler, and showDetail then chains the
		// related-news request, so the two loads run one after the other.
		infoLoader.load(handler, informationId);

		// A second background load runs on its own thread, with a reference to this activity.
		new Thread(new LoadDataRunnable(this)).start();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Refreshed each time the page becomes visible, so a return after onStop opens a new
		// page-view window with a new sessionId.
		deviceId = AppUtils.getDeviceId(getApplicationContext());
		sessionId = AppUtils.getCurrentTime();
		userToken = UserSession.getInstance().getUserToken();
		channelId = AppUtils.getChannelId();
		area = UserSession.getInstance().getArea();

		// When the app comes back from the background, a new session timestamp is stored and the
		// background flag is cleared, pairing with the flag set in onStop.
		if (AppUtils.isFromBackground(getApplicationContext())) {
			lastSessionId = AppUtils.getCurrentTime();
			AppUtils.setBackgroundFlag(getApplicationContext(), false, lastSessionId);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Closes the page-view window opened by sessionId in onStart.
		sessionEnd = AppUtils.getCurrentTime();

		AppUtils.trackPageView(getApplicationContext(), deviceId, trackKey,
				informationId, infoType, sessionId, sessionEnd, userToken);

		PowerManager pm = (PowerManager) getApplicationContext()
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		// If the app has left the foreground or the screen is off, this stop also ends the app
		// session. The session is reported, and the background flag is set so that onStart can
		// begin a new session on return.
		if (!(AppUtils.isAppForeground(getApplicationContext())) || !isScreenOn) {
			sessionStart = AppUtils.getCurrentTime();
			lastSessionId = AppUtils.getSessionStartTime(this
					.getApplicationContext());

			AppUtils.trackSession(getApplicationContext(), deviceId,
					trackKey, lastSessionId, sessionStart, userToken);

			AppUtils.setBackgroundFlag(getApplicationContext(), true, lastSessionId);

		}

		// Taken again after the session tracking, so the queued record ends at the latest time.
		sessionEnd = AppUtils.getCurrentTime();

		// Nothing is queued before showDetail has filled detailData.
		if (detailData != null && detailData.size() > 0) {
			String productId = detailData.get("newsId").toString();
			String productSource = "-1";
			String trackType = "1";
			String channelId = AppUtils.getChannelId();
			String levelCode = detailData.get("twoLevel").toString();
			String fromTypeTemp = "1";
			String site = detailData.get("webSite").toString();
			String thisArea = UserSession.getInstance().getArea();

			// 记录待上传的浏览轨迹，同一结束时间只记录一次
			SharedPreferences trackPrefs = getApplicationContext()
					.getSharedPreferences("TrackDelayTrack", Context.MODE_PRIVATE);
			// The queue stores a count under Status_size and record n under keys with suffix n,
			// starting at 1. With two records queued, the new one goes to keys ending in 3 and the
			// count becomes 3.
			int size = trackPrefs.getInt("Status_size", 0);
			// Duplicate guard: if any queued record already has this exact end timestamp, onStop
			// returns without adding another.
			for (int index = 1; index <= size; index++) {
				if (trackPrefs.getString("endTime_" + index, "").equals(sessionEnd)) {
					return;
				}
			}
			// Records with an empty product id are never queued.
			if (!productId.isEmpty()) {
				SharedPreferences.Editor editor = trackPrefs.edit();
				editor.putInt("Status_size", size + 1);
				editor.putString("" + (size + 1), productId);
				editor.putString("type_" + (size + 1), trackType);
				editor.putString("startTime_" + (size + 1), sessionId);
				editor.putString("endTime_" + (size + 1), sessionEnd);
				editor.putString("product_source_" + (size + 1), productSource);
				editor.putString("uuid_" + (size + 1), deviceId);
				editor.putString("" + (size + 1), channelId);
				editor.putString("levelCode_" + (size + 1), levelCode);
				editor.putString("fromType_" + (size + 1), fromTypeTemp);
				editor.putString("area_" + (size + 1), thisArea);
				editor.putString("source_" + (size + 1), site);
				editor.putString("userToken_" + (size + 1), userToken);
				// commit writes synchronously, so the record is on disk before the activity stops.
				editor.commit();
			}
		}

	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.activity_first);
		super.onDestroy();

		if (handler != null) {
			// Drops pending replies so that no message is handled for a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}

		ShareSDK.stopSDK(this);

	}
	

	/** ***************************** 控件事件 ********************************** **/

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.icon_source_link: {
			UserSession.getInstance();
			// openLink returning false means the link could not be opened, and a toast is shown.
			if (!(UserSession.openLink(this, sourceUrl))) {
				ToastUtil.showToast(this, "", Toast.LENGTH_SHORT);
			}
			break;
		}
		case R.id.ll_footer_shop: {

			// Adding to the cart needs network access and a logged-in user. requireLogin shows the
			// login dialog itself when the user is not logged in.
			if (!AccessChecker.isNetworkUnavailable(getApplicationContext())) {
				if (requireLogin("")) {
					if (detailData != null && detailData.size() > 0) {

						JSONObject itemData = new JSONObject();
						try {
							itemData.put("",
									detailData.get("newsId").toString());
							itemData.put("productSource", "-1");
							itemData.put("name",
									detailData.get("title").toString());
							itemData.put("imageUrl",
									detailData.get("imageUrl").toString());
							String priceStr = detailData.get("subTitle")
									.toString();
							// The price field is filled from subTitle, and an empty value is sent
							// as "0".
							if (priceStr == null || priceStr.length() == 0) {
								priceStr = "0";
							}
							itemData.put("price", priceStr);
							itemData.put("source",
									detailData.get("webSite").toString());
							itemData.put("levelCode",
									detailData.get("twoLevel").toString());
							itemData.put("", "0");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ApiClient api = new ApiClient(
								getApplicationContext());
						// Action code "2" with the item JSON; the reply is delivered to handler.
						api.submitAction(this.handler, this.userToken,
								"2", "1", this.channelId,
								this.formType, this.area, this.deviceId,
								itemData.toString());
					}
				}
			}
			break;
		}
		case R.id.ll_footer_share: {

			if (detailData != null && detailData.size() > 0) {
				// The fast-click guard keeps a double tap from opening two share popups.
				if (!AccessChecker.isFastClick()) {
					this.sharePopup = new ShareDialog(this);
					this.sharePopup.setPlatformListener(this);
					this.sharePopup.setContentProvider(this);
					ShareContent mShareContent = new ShareContent();
					// The content object is left empty because prepareContent, called per platform
					// through the content provider, supplies the real text, URL and image.
					this.sharePopup.setShareContent(mShareContent);
					this.sharePopup.prepare();
					this.sharePopup.showAtLocation(
							findViewById(R.id.layout_main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		}
		case R.id.ll_footer_like: {
			if (!AccessChecker.isNetworkUnavailable(getApplicationContext())) {
				if (requireLogin("")) {
					if (detailData != null && detailData.size() > 0) {
						String targetAction;
						// The action code depends on the current state: "1" when not favored, "6"
						// when already favored. The local favored flag is not changed here.
						if (!(favored)) {
							targetAction = "1";
						} else {
							targetAction = "6";
						}

						JSONObject itemData = new JSONObject();
						try {
							itemData.put("",
									detailData.get("newsId").toString());
							itemData.put("productSource", "-1");
							itemData.put("name",
									detailData.get("title").toString());
							itemData.put("imageUrl",
									detailData.get("imageUrl").toString());
							String priceStr = detailData.get("subTitle")
									.toString();
							if (priceStr == null || priceStr.length() == 0) {
								priceStr = "0";
							}
							itemData.put("price", priceStr);
							itemData.put("source",
									detailData.get("webSite").toString());
							itemData.put("levelCode",
									detailData.get("twoLevel").toString());
							itemData.put("", "0");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ApiClient api = new ApiClient(
								getApplicationContext());
						api.submitAction(this.handler, this.userToken,
								targetAction, "1", this.channelId,
								this.formType, this.area, this.deviceId,
								itemData.toString());
					}
				}
			}
			break;
		}
		case R.id.button_for_buy: {
			Intent intent;
			// Buying uses only the first product. parseProductUrl splits its productUrl into a
			// platform and an id. A non-empty id opens the item through the Alibaba SDK, with mode
			// 2 for "tmall" and 1 for any other platform. Otherwise the raw URL is opened in
			// WebAccessActivity.
			if (detailData != null && detailData.size() > 0 && !AccessChecker.isFastClick()) {
				List< Map<String,String> > productList = (List<Map<String, String>>)detailData.get("");
				
				if(productList.size()>0) {
					Map<String, String>  targetProduct =CoordinateConverter.parseProductUrl(productList.get(0).get("productUrl").toString());
					String source = targetProduct.get("platform");
					String targetProductId = targetProduct.get("");
					if(targetProductId.length() > 0) {
						long targetTaobaoId = Long.parseLong(targetProductId);
						if (source.equals("tmall")) {
							openTaokeItem(targetTaobaoId,2);
						}else{
							openTaokeItem(targetTaobaoId,1);
						}
					}else {
						intent = new Intent(InformationInfoActivity.this,
								WebAccessActivity.class);
						intent.putExtra("", "10.0.0.0");
						intent.putExtra("type", "8");
						intent.putExtra("",productList.get(0).get("productUrl").toString());
						intent.putExtra("name", "");
						intent.putExtra("isback", true);
						startActivity(intent);
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/** ***************************** 功能方法 ********************************** **/

	@Override
	public final void onScrollChanged(int scrollY) {
		// Both constants are 255, so the fade runs over the first 255 pixels of scroll. At scrollY
		// 0 the bar is transparent, and from 255 on it is solid white. At scrollY 102 the
		// background alpha is 102 and the title and shadow alpha is 1 - (153 / 255) = 0.4. A
		// negative scrollY matches no branch and leaves the bar unchanged.
		int offset = -scrollY;
		int opacity = 255;
		int duration = 255;

		if (titleBar != null) {
			if (scrollY >= opacity) {
				titleBar.setBackgroundColor(Color.WHITE);
				titleText.setAlpha(1f);
				titleShadow.setAlpha(1f);
			} else if (offset == 0) {
				titleBar.setBackgroundColor(Color.TRANSPARENT);
				titleText.setAlpha(0f);
				titleShadow.setAlpha(0f);
			} else if (offset < 0) {
				int alpha = scrollY * opacity / duration;
				titleBar.setBackgroundColor(Color.argb(alpha, opacity, opacity, opacity));
				titleText.setAlpha(1 - ((offset + opacity) / (float) duration));
				titleShadow.setAlpha(1 - ((offset + opacity) / (float) duration));
			}
		}
	}

	/**
	 * Parses the shown counter and adds one, so "12" becomes "13".
	 */
	void incrementLikeCount() {
		String count = (String) likeCountView.getText();
		likeCountView.setText((Integer.parseInt(count) + 1) + "");
	}

	/**
	 * Parses the related-news reply. The container is revealed only for a non-empty list, but the
	 * adapter is always attached and the list made visible.
	 */
	void showRelatedNews(Message msg) {
		String result = msg.obj.toString();
		relatedNewsList = InformationLoader.parseRelatedNews(result);
		if (relatedNewsList.size() > 0) {
			relatedContainer.setVisibility(View.VISIBLE);
			listPlaceholder.setVisibility(View.GONE);
		}
		relatedAdapter = new RelatedNewsAdapter(this, relatedNewsList, handler);
		relatedList.setAdapter(relatedAdapter);
		relatedList.setVisibility(View.VISIBLE);
	}

	/**
	 * Reports a completed share with action code "3", tagged with the share channel and the item's
	 * source fields.
	 */
	void sendShareTrack(String channel) {
		JSONObject itemData = new JSONObject();
		try {
			itemData.put("", detailData.get("newsId").toString());
			itemData.put("channel", channel);
			itemData.put("productSource", "-1");
			itemData.put("source", detailData.get("webSite").toString());
			itemData.put("levelCode", detailData.get("twoLevel").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ApiClient(getApplicationContext()).submitAction(handler,
				userToken, "3", "1", channelId, formType, area, deviceId,
				itemData.toString());
	}

	/**
	 * Updates icon and counter from the current favored flag, without flipping it. A false flag
	 * shows the normal icon and decrements, and a true flag shows the selected icon and
	 * increments, so the caller must set favored first.
	 */
	void toggleFavor() {
		if (!favored) {
			favored = false;
			favorIcon.setImageResource(R.drawable.icon_favor_normal);
			favorCount--;
			favorCountView.setText(favorCount + "");
		} else {
			favored = true;
			favorIcon.setImageResource(R.drawable.icon_favor_selected);
			favorCount++;
			favorCountView.setText(favorCount + "");
		}
	}

	/**
	 * Builds the page in order: header, history save, description blocks, source footer, favor
	 * state. The related-news request is issued whether or not the parsed detail was empty.
	 */
	void showDetail(Message msg) {
		String result = msg.obj.toString();
		detailData = InformationLoader.parseDetail(result);
		if (detailData.size() > 0) {
			// 头部图片与标题
			View headerView = this.inflater.inflate(
					R.layout.continer_for_description_header, null);
			ImageView headerImage = (ImageView) headerView
					.findViewById(R.id.iv_for_description_image);
			x.image().bind(headerImage, detailData.get("imageUrl").toString());
			((AlignTextView) headerView.findViewById(R.id.tv_for_description_title))
					.setText(detailData.get("title").toString());
			AlignTextView subTitleView = (AlignTextView) headerView
					.findViewById(R.id.tv_for_description_text);
			// A subtitle that is null, the string "null" or empty hides the subtitle view.
			if (detailData.get("subTitle") != null
					&& !detailData.get("subTitle").equals("null")
					&& !detailData.get("subTitle").equals("")) {
				subTitleView.setText(detailData.get("subTitle").toString());
				subTitleView.setVisibility(View.VISIBLE);
			} else {
				subTitleView.setVisibility(View.GONE);
			}
			contentContainer.addView(headerView);

			// 保存浏览记录
			Context appContext = getApplicationContext();
			String title = detailData.get("title").toString();
			String imageUrl = detailData.get("imageUrl").toString();
			String subTitle = String.valueOf(detailData.get("subTitle"));
			String webSite = detailData.get("webSite").toString();
			String collectTime = detailData.get("collectTime").toString();
			SharedPreferences historyPrefs = appContext.getSharedPreferences(
					"history_infomation", Context.MODE_PRIVATE);
			// History uses a count under "size" and fields suffixed with a 1-based index. Any
			// older entry for the same item has its keys removed, leaving a gap, and the item is
			// always appended at size + 1. With size 3 and a match at 2, index 2 is cleared, the
			// new entry goes to 4 and size becomes 4, so readers must tolerate missing indexes.
			int size = historyPrefs.getInt("size", 0);
			SharedPreferences.Editor editor = historyPrefs.edit();
			for (int index = 1; index <= size; index++) {
				if (historyPrefs.getString("newsId" + index, "").equals(informationId)) {
					editor.remove("newsId" + index);
					editor.remove("title" + index);
					editor.remove("imageUrl" + index);
					editor.remove("subTitle" + index);
					editor.remove("webSite" + index);
					editor.remove("collectTime" + index);
					editor.remove("ctype" + index);
				}
			}
			int position = size + 1;
			editor.putInt("size", position);
			editor.putString("newsId" + position, informationId);
			editor.putString("title" + position, title);
			editor.putString("imageUrl" + position, imageUrl);
			editor.putString("subTitle" + position, subTitle);
			editor.putString("webSite" + position, webSite);
			editor.putString("collectTime" + position, collectTime);
			editor.putString("ctype" + position, "ctype");
			editor.commit();
			UserSession.getInstance().addBrowseHistory(informationId,
					detailData.get("title").toString(),
					detailData.get("imageUrl").toString(),
					subTitle,
					detailData.get("webSite").toString(),
					detailData.get("collectTime").toString());

			// 正文描述
			List descriptionList = (List) detailData.get("descriptionList");
			// Each description block may add a title view, then its text, then its images, all
			// appended to contentContainer in list order.
			for (int i = 0; i < descriptionList.size(); i++) {
				Object descTitle = ((Map) descriptionList.get(i)).get("descTitle");
				if (descTitle != null && !(descTitle.toString().equals(""))
						&& !(descTitle.toString().equals("null"))) {
					View titleView = this.inflater.inflate(
							R.layout.continer_for_description_title, null);
					((TextView) titleView.findViewById(R.id.tv_for_desc_title))
							.setText(descTitle.toString());
					contentContainer.addView(titleView);
				}
				addDescriptionText(((Map) descriptionList.get(i)).get("desc"));
				List imageList = (List) ((Map) descriptionList.get(i))
						.get("descImagesList");
				for (int j = 0; j < imageList.size(); j++) {
					Map image = (Map) imageList.get(j);
					if (image.size() > 0) {
						// The ratio is height over width; a 600 by 400 image gives 0.667.
						// Non-numeric or non-positive sizes leave it at 0, and addDescriptionImage
						// then keeps the layout's default size.
						float imageRatio = 0f;
						try {
							float imageWidth = Float.parseFloat(image.get("imageWidth").toString());
							float imageHeight = Float.parseFloat(image.get("imageHeight").toString());
							if (imageHeight > 0 && imageWidth > 0) {
								imageRatio = imageHeight / imageWidth;
							}
						} catch (NumberFormatException e) {
							imageRatio = 0f;
						}
						// The first image of a block gets 40 pixels of top padding and later
						// images 10, separating each block's images from its text.
						if (j == 0) {
							addDescriptionImage(image.get("descImageUrl"), imageRatio, 40);
						} else {
							addDescriptionImage(image.get("descImageUrl"), imageRatio, 10);
						}
					}
				}
			}

			List productList = (List) detailData.get("");
			for (int i = 0; i < productList.size(); i++) {
				Map product = (Map) productList.get(i);
				if (product.size() > 0) {
					Map productImage = (Map) product.get("mapProImg");
					if (productImage.size() > 0) {
						Float.parseFloat(productImage.get("imageWidth").toString());
						Float.parseFloat(productImage.get("imageHeight").toString());
					}
				}
			}
			// The platform shown in the source footer comes from the first product, or is empty
			// when there are none.
			String platform = productList.size() > 0 ? ((Map) productList.get(0)).get("platform").toString() : "";

			// 来源信息
			View sourceView = this.inflater.inflate(
					R.layout.continer_for_description_source, null);
			((TextView) sourceView.findViewById(R.id.tv_for_source_site))
					.setText(detailData.get("webSite").toString());
			((TextView) sourceView.findViewById(R.id.tv_for_source_time))
					.setText(detailData.get("collectTime").toString());
			((TextView) sourceView.findViewById(R.id.tv_for_source_platform))
					.setText(platform);
			contentContainer.addView(sourceView);

			// Only the exact string "false" means not favored; any other value shows the item as
			// favored.
			if (detailData.get("favor").toString().equals("false")) {
				favored = false;
				favorIcon.setImageResource(R.drawable.icon_favor_normal);
			} else {
				favored = true;
				favorIcon.setImageResource(R.drawable.icon_favor_selected);
			}
			favorCount = Integer.parseInt(detailData.get("").toString());
			favorCountView.setText(detailData.get("").toString());
			likeCountView.setText(detailData.get("likeNums").toString());
		}
		infoLoader.loadRelated(handler, informationId);
	}

	void showSourceLink() {
		if (sourceUrl != null && sourceUrl.length() > 0) {
			sourceLinkText.setText("" + sourceLinkLabel);
			sourceLinkBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true when a user token exists. Otherwise it shows a non-cancelable login dialog
	 * whose message ends with msg, and returns false.
	 */
	private boolean requireLogin(String msg) {
		boolean result = true;
		if (UserSession.getInstance().getUserToken().isEmpty()) {
			new LoginDialogBuilder(this, this).create()
					.setMessage("亲~~\n需要登录才可以" + msg).setTitle("")
					.setCancelable(false).show();
			result = false;
		}

		return result;
	}

	private void addDescriptionText(Object content) {
		// Only the first block to set summary is measured; once summary is non-empty, later blocks
		// skip the summary step.
		boolean checkLength = false;
		if (summary.length() == 0) {
			checkLength = true;
		}
		if (content != null && !(content.toString().trim().isEmpty())
				&& !(content.toString().equals(""))
				&& !(content.toString().equals("null"))) {
			// 容器
			final View descView = this.inflater.inflate(
					R.layout.continer_for_description_text, null);
			final TextView nomarlView = (TextView) descView
					.findViewById(R.id.tv_for_description_text);
			final String source = content.toString();
			// Links are embedded as <mymallA>url^^^text<mymallB> and are rewritten below into HTML
			// anchors with blue text.
			int start = source.indexOf("<mymallA>");
			int end = source.indexOf("<mymallB>");
			if (start >= 0 && end > 0) {// 条目中有编码过的电商返利链接
				nomarlView.setVisibility(View.GONE);
				final TextView linkView = (TextView) descView
						.findViewById(R.id.tv_for_description_link);
				linkView.setVisibility(View.VISIBLE);
				String html = source.replace("<mymallA>", "<a href='")
						.replace("^^^", "'><font color='#539DFA'>")
						.replace("<mymallB>", "</font></a>");
				linkView.setText(Html.fromHtml(html));
				linkView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = linkView.getText();
				if (text instanceof Spannable) {
					int end_ = text.length();
					Spannable sp = (Spannable) linkView.getText();
					URLSpan[] urls = sp.getSpans(0, end_, URLSpan.class);
					// The parsed URLSpans are swapped for ClickableUrlSpan over the same ranges,
					// so a tap goes to the activity's own handler instead of the default URL
					// opener.
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.clearSpans();
					for (URLSpan url : urls) {
						style.setSpan(
								new ClickableUrlSpan(url.getURL(), this), sp
										.getSpanStart(url), sp.getSpanEnd(url),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					linkView.setText(style);
				}
				// The summary is built only when at least two characters follow the first closing
				// marker. The loop keeps the text before each link and the link's visible text and
				// drops the URL; 9 is the length of each marker and 3 that of "^^^". For "Buy
				// <mymallA>U^^^here<mymallB> now" it collects "Buy here".
				if (checkLength
						&& end + 10 < source.length()) {// 条目超过一定数目的字的时候
					String subDes = "";
					String oldCont = source;
					while (start >= 0) {
						if (start > 0) {
							subDes = subDes + oldCont.substring(0, start);
						}
						oldCont = oldCont.substring(start + 9);
						if (oldCont.indexOf("^^^") > 0) {
							oldCont = oldCont.substring(oldCont.indexOf("^^^")
									+ 3);
							if (oldCont.indexOf("<mymallB>") > 0) {
								subDes = subDes
										+ oldCont.substring(0,
												oldCont.indexOf("<mymallB>"));
								oldCont = oldCont.substring(oldCont
										.indexOf("<mymallB>") + 9);
							} else {
								subDes = subDes + oldCont;
								break;
							}
						} else {
							break;
						}
						if (subDes.length() >= 100) {
							break;
						}
						start = oldCont.indexOf("<mymallA>");
					}
					// Whichever path is taken, summary is capped at the first 100 characters.
					if (subDes.length() >= 100) {
						summary = subDes.substring(0, 100);
					} else {
						summary = subDes;
					}
				}

			} else {
				if (checkLength) {
					if (source.length() > 100) {
						summary = source.substring(0, 100);
					} else {
						summary = source;
					}
				}
				nomarlView.setText(source);
			}
			contentContainer.addView(descView);
		}
	}

	/**
	 * A non-zero ratio sizes the image to 70% of the screen width, with height = width × ratio. On
	 * a 1080-pixel screen with ratio 0.5 that gives 756 by 378, centered. Padding is applied only
	 * in that case.
	 */
	final void addDescriptionImage(Object content, float imageRatio,int padding) {

		if (content != null && !(content.toString().equals(""))
				&& !(content.toString().equals("null"))) {
			// 容器
			final View descImgView = this.inflater.inflate(
					R.layout.continer_for_description_image, null);
			final ImageView mDescriptionImage = (ImageView) descImgView
					.findViewById(R.id.iv_for_description_image);
			if (imageRatio != 0) {
				LinearLayout.LayoutParams mPara = new LinearLayout.LayoutParams(
						(int) (screenWidth * 0.7), (int) (screenWidth * 0.7 * imageRatio));
				mPara.gravity = Gravity.CENTER_HORIZONTAL;
				mDescriptionImage.setPadding(0, padding, 0, 0);
				mDescriptionImage.setLayoutParams(mPara);
			}

			if (content != null && !(content.toString().equals("null"))
					&& !(content.toString().equals(""))) {
				// 读取图片
				x.image().bind(mDescriptionImage, content.toString());
			}
			contentContainer.addView(descImgView);
		}
	}

	/**
	 * Records the view with code "8", then opens the item detail in the Alibaba SDK's H5 view. web
	 * is 2 or 1, as chosen by the buy handler, and the outcome goes to TaokeItemCallback.
	 */
	private void openTaokeItem(long targetProductId, int web) {
		AppUtils.recordItemView(this.getApplicationContext(), targetProductId + "",
				"8");
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		final Map<String, String> exParams = new HashMap<String, String>();
		exParams.put("itemDetailViewType", "baichuanH5");
		TaokeParams taoKeParams = new TaokeParams();
		taoKeParams.pid = "";
		itemService.showTaokeItemDetailByItemId(this, new TaokeItemCallback(this),
				null, targetProductId, web, exParams, taoKeParams);
	}

	/** ***************************** 重写事件 ********************************** **/

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
		// The platform's string form is matched against known name fragments to set the value that
		// is reported below.
		String platformArticle = platform.toString();
		if (platformArticle.contains("tencent.qzone")) {
			platformArticle = "";
		} else if (platformArticle.contains("wechat.friends")) {
			platformArticle = "";
		} else if (platformArticle.contains("sina.weibo")) {
			platformArticle = "";
		} else if (platformArticle.contains("wechat.moments")) {
			platformArticle = "";
		} else if (platformArticle.contains("wechat.favorite")) {
			platformArticle = "";
		} else if (platformArticle.contains("tencent.qq")) {
			platformArticle = "";
		}

		// Message code 1966 carries the platform value to handler, which runs on the main thread,
		// and the tracking call reuses the same value.
		Message msg = new Message();
		msg.what = 1966;
		msg.obj = platformArticle;
		this.handler.sendMessage(msg);
		Toast.makeText(this, R.string.success, Toast.LENGTH_SHORT).show();

		String userToken = UserSession.getInstance().getUserToken();
		String uuid = AppUtils.getDeviceId(CrashApplication
				.getAppContext());
		String sessionId = AppUtils.getCurrentTime();

		AppUtils.trackShare(CrashApplication.getAppContext(), uuid,
				this.informationId, platformArticle, "", sessionId, userToken);

		return;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// Share failures only show a toast and are not tracked.
		Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
		return;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void prepareContent(Platform.ShareParams sp, Platform platform) {

		// Called once per platform with the shared share parameters. WeChat Moments gets the
		// introduction as title and an empty text. Sina Weibo gets a single text of introduction,
		// a newline and the URL. Any other platform gets the introduction as title and summary as
		// text. Each platform gets the URL built from informationId, except Weibo, where it
		// appears inside the text.
		String platfromName = platform.toString();
		String url = ""
				+ this.informationId;
		String introduction = "";
		// The introduction is "subTitle title" when a subtitle exists, otherwise just the title.
		if (detailData.get("subTitle") != null) {
			introduction = detailData.get("subTitle").toString() + " ";
		}
		introduction += detailData.get("title").toString();

		if (platfromName.contains("wechat.moments")) {
			sp.setTitle(introduction);
			sp.setText("");
			sp.setTitleUrl(url);
			sp.setUrl(url);
		} else if (platfromName.contains("sina.weibo")) {
			sp.setTitle("");
			sp.setText("" + introduction + "\n" + url);
		} else {
			sp.setTitle(introduction);
			sp.setText(this.summary);
			sp.setTitleUrl(url);
			sp.setUrl(url);
		}
		// Each platform receives the item's header image.
		String shareImg = detailData.get("imageUrl").toString();
		sp.setImageUrl(shareImg);
		sp.setVenueName("");
	}
}
