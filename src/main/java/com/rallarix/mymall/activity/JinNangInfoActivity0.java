/*
 * Shows the detail page of one package and lets the user share, collect or favor it. onCreate
 * reads the intent extras, schedules message 332 and starts a background thread; the parsed JSON
 * fills detailData and a flat list, contentItems, of row maps keyed by "type". While the rows are
 * built, addSpacer reads lastType, the type of the previous row, to insert gap rows, so every
 * parser must set lastType after adding a row. refreshList copies the rows into displayItems,
 * which backs ProductAdapter, and the static add* helpers attach the header and footers to the
 * ListView. onStart and onStop record visit, page and session times, and the share callbacks
 * report and store each completed share.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.ProductAdapter;
import com.rallarix.mymall.common.crash.CrashApplication;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.other.CoordinateConverter;
import com.rallarix.mymall.common.FlowLayout;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.AccessChecker;
import com.rallarix.mymall.custom.AlignTextView;
import com.rallarix.mymall.model.ShopInfo;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.share.ShareContent;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;
import com.common.text.TextDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锦囊详情
 */

public class JinNangInfoActivity0 extends MyBaseActivity implements
		View.OnClickListener, PlatformActionListener, ShareContentProvider {

	
	/**
	 * Points to this activity; the click handlers and helpers use it as the Context for ApiClient
	 * and AppUtils calls.
	 */
	JinNangInfoActivity0 selfRef;

	RelativeLayout rootLayout;
	int screenWidth;

	ImageView bottomIcon;


	LinearLayout contentLayout;
	View loadingView;

	/**
	 * Whether the package is already collected; updateCollectIcon draws from it, and onClick sends
	 * the remove code "6" instead of the add code "1" when it is true.
	 */
	boolean collected;

	String inspirationId;
	/**
	 * Comma-joined category codes built by parseCodes; sent as levelCode with every user action
	 * and given to ProductAdapter.
	 */
	String codesJoined;

	private ImageView backButton;
	private ImageView collectIcon;
	private ImageView shareButtonTop;
	private ImageView shareButtonBottom;
	TextView likeCountView;
	private ImageView favorButton;
	EditText searchInput;
	TextView searchButton;
	private LinearLayout headerContainer;
	ListView listView;
	/**
	 * Read and then cleared by showContent; while false, showContent may swap the loading view for
	 * the content.
	 */
	protected boolean loadingDone;
	
	/**
	 * Counts refreshes that reset the list position, so refreshList jumps to the top only on the
	 * first plain refresh.
	 */
	int initCount = 0;
	Map<String, Object> detailData = new HashMap<String, Object>();
	ArrayList<ShopInfo> shopList = new ArrayList<ShopInfo>();
	List<Map<String, String>> codeList = new ArrayList<Map<String, String>>();
	
	private ShareDialog shareDialog = null;

	/**
	 * Maps a key such as stepTotal1, or stepTotal for product lists, to that group's step count;
	 * title rows carry the same key in their total field, and the map is handed to ProductAdapter.
	 */
	Map<String, String> stepTotals = new HashMap<String, String>();// 步骤总数
	/**
	 * Type of the last row added to contentItems, which addSpacer uses to choose the gap; 88 and
	 * 89 are start markers set before parsing, 6 follows the closing text and 7 follows the end
	 * spacer pair.
	 */
	private String lastType = "89";
	ImageView topIcon;
	
	/**
	 * Gates the share and collect buttons in onClick until the detail has been loaded.
	 */
	boolean detailLoaded = false;
	ProductAdapter productAdapter; // 商品适配器
	/**
	 * Reset to 0 each time message 332 is scheduled, in onCreate and restartLoading.
	 */
	int loadTick;
	
	public final ActivityHandler mainHandler = new ActivityHandler(this);
	
	
	private NetworkMonitor bottomBarHelper;
	
	/**
	 * Backing list handed to ProductAdapter; it is cleared and refilled in place so the adapter
	 * keeps seeing the same list object.
	 */
	List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Rows built by the parsers, spacer rows included, in display order.
	 */
	List<Map<String, Object>> contentItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Related packages filled by parseComments and rendered as footers by addRelatedFooters.
	 */
	List<Map<String, Object>> commentItems = new ArrayList<Map<String, Object>>();
	
	private String imei;
	private String fromType;
	String fromTypeSource;
	
	private String sessionKey;
	private String inTime;
	private String outTime;
	private String closeTime;
	private String userToken;
	private String deviceExtra;

	String targetItemKey;
	boolean scrollToItem;
	String packageType;
	private String pageType = "";
	
	/**
	 * 解析商品
	 * @param productObj
	 * @return
	 */
	private static Map<String, Object> parseProduct(JSONObject productObj){
		// Returns null when imageTexts is empty, when no image has a usable URL, or when any key
		// read with get is missing, because org.json get throws JSONException and the catch below
		// turns that into null.
		Map<String, Object> item = null;
		try{
			JSONArray imgArray=new JSONArray(productObj.get("imageTexts").toString());
			if (imgArray.length()==0) {
				return null;
			}
			
			// 从数组尾部往前找第一张地址有效的图片
			JSONObject imageObj = null;
			// Scans from the last image back to the first and keeps the first one whose pImageUrl
			// is longer than 5 characters; with three images where only index 1 has a real URL,
			// index 1 becomes the main image.
			for(int i=imgArray.length() - 1;i>=0;i--){
				JSONObject candidate=new JSONObject(imgArray.getString(i));
				Object imageUrl = candidate.get("pImageUrl");
				if (imageUrl!=null&&imageUrl.toString().length()>5) {
					imageObj = candidate;
					break;
				}
			}
			
			if (imageObj == null) {
				return null;// 如果真的没这图片，就不要用这商品了.
			}
			
			item = new HashMap<String, Object>();
			item.put("platform", productObj.get("platform"));
			if (productObj.has("")) {
				item.put("productId", productObj.get(""));
			}else {
				item.put("productId", productObj.get("productId"));
			}
			item.put("name", productObj.get("pName"));
			item.put("price", productObj.get("price"));
			item.put("keyword", productObj.get("searchWord"));
			item.put("pUrl", productObj.get("pUrl"));
			item.put("favor", productObj.get("favor"));
			item.put("", productObj.get(""));
			// The main image's URL, width and height describe the product card; parseProductImages
			// later skips this URL so the image is not shown twice.
			item.put("imageUrl", imageObj.get("pImageUrl"));
			item.put("width", imageObj.get("width"));
			item.put("height", imageObj.get("height"));
			
			if (imageObj.has("content")) {
				item.put("content", imageObj.get("content"));
			}
			
			if (imageObj.has("pText")) {
				item.put("desc", imageObj.get("pText"));
			}
			
			// When the map parsed from pUrl yields a value longer than one character, its platform
			// replaces the one copied from productObj above.
			Map<String, Object> productaMap =  CoordinateConverter.parseProductUrl(productObj.get("pUrl").toString());
			 
			if (((String) productaMap.get("")).length()>1) {
				item.put("", productaMap.get(""));
				item.put("platform", productaMap.get("platform"));
			}else {
				item.put("", "");
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
		
	}

	/**
	 * 在列表底部加入相关锦囊
	 */
	static void addRelatedFooters(JinNangInfoActivity0 activity) {
		// Adds a title footer and then one footer per related package; each item's tag is its
		// index in commentItems, so RelatedItemClickListener can find the package that was tapped.
		View titleView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_related_title, null);
		activity.listView.addFooterView(titleView);
		for (int i = 0; i < activity.commentItems.size(); i++) {
			View itemView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_related_item, null);
			TextView titleText = (TextView) itemView.findViewById(R.id.jinnang0_title);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.nanIV);
			itemView.findViewById(R.id.related_item_mark);
			((LinearLayout) itemView.findViewById(R.id.related_item_extra)).setVisibility(View.GONE);
			titleText.setText(activity.commentItems.get(i).get("title").toString());
			org.xutils.x.image().bind(imageView, activity.commentItems.get(i).get("imageUrl").toString());
			itemView.setTag(Integer.valueOf(i));
			itemView.setOnClickListener(new RelatedItemClickListener(activity, itemView));
			activity.listView.addFooterView(itemView);
		}
	}

	/**
	 * 解析分类编码，并拼接成以逗号分隔的字符串
	 */
	static void parseCodes(JinNangInfoActivity0 activity, String content) throws JSONException {
		// Each key of the JSON object becomes codesNum and its value codesStr, in the order keys()
		// yields them; for {"12":"A","34":"B"} codesJoined becomes "12,34", and an empty object
		// leaves it empty.
		activity.codeList.clear();
		JSONObject codesObj = new JSONObject(content);
		Iterator<String> iterator = codesObj.keys();
		activity.codesJoined = "";
		while (iterator.hasNext()) {
			Map<String, String> code = new HashMap<String, String>();
			String codeNum = iterator.next().toString();
			String codeStr = codesObj.getString(codeNum);
			code.put("codesNum", codeNum);
			code.put("codesStr", codeStr);
			activity.codeList.add(code);
			activity.codesJoined = activity.codesJoined + codeNum + ",";
		}
		// Drops the trailing comma left by the loop, and only when at least one code was added.
		if (activity.codesJoined.length() > 0) {
			activity.codesJoined = activity.codesJoined.substring(0, activity.codesJoined.length() - 1);
		}
	}

	/**
	 * 解析步骤
	 * @param stepJsonArray
	 * @param i
	 * @throws JSONException
	 */
	private void parseSteps(String stepJsonArray, int i) throws JSONException {
		
		// Turns one group's step array into rows: an optional numbered title, text (type 3), an
		// image (type 14) and an optional product block; i is the group index used in the
		// stepTotal key.
		JSONArray jsonArray = new JSONArray(stepJsonArray);
		int stepCount = 0;
		String contentD = "";
		String titleD = "";
		for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject contentJson = jsonArray.getJSONObject(j);
			// get throws when contents or, further down, imgUrl or product is missing, and the
			// exception then ends the whole detail parse in parseDetail.
			String contents = contentJson.get("contents").toString();
			
			titleD = "";
			if (contentJson.has("title")) {
				titleD = contentJson.get("title").toString();
			}
			
			// 没有标题时，取正文第一行作为标题
			if (titleD.length() == 0 && packageType.equals("2") && contents != null && contents.length() > 0) {
				int enterIndex = contents.indexOf("\n");
				if (enterIndex > 0 && enterIndex <= 15 && enterIndex < contents.length() - 16) {
					titleD = contents.substring(0, enterIndex);
					contents = contents.substring(enterIndex + 1);
				}
			}
			
			// Only titled steps are numbered, so stepCount counts titles rather than array
			// elements.
			if (titleD.length() > 0) {
				stepCount++;
				Map<String, Object> item = new HashMap<String, Object>();
				if (packageType.equals("3")) {
					item.put("type", "2");
				}else {
					item.put("type", "1");
				}
				
				item.put("step", String.format("", stepCount));
				item.put("title", titleD);
				item.put("total", "stepTotal" + i);
				// The spacer is added before the row and before lastType changes, so the gap
				// depends on the previous row.
				addSpacer("2");
				contentItems.add(item);
				lastType = "2";
			}
			
			if ( contents != null && contents.length() > 0) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("type", "3");
				item.put("content", contents);
				addSpacer("3");
				contentItems.add(item);
				lastType = "3";
			}
			
			
			String gridPUrl = contentJson.get("imgUrl").toString();
			
			if (gridPUrl != null && gridPUrl.length() > 5) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("type", "14");
				item.put("imageUrl", gridPUrl);
				item.put("width", contentJson.get("imgWidth"));
				item.put("height", contentJson.get("imgHeight"));
				addSpacer("4");
				contentItems.add(item);
				lastType = "4";
			}
			
			
			String productJsonArray = contentJson.get("product").toString();
			
			
			// Values of 10 characters or fewer, such as "{}" or "null", are treated as no product.
			if (productJsonArray != null && productJsonArray.length() > 10) {
				
				JSONObject productObj = new JSONObject(productJsonArray);
				Map<String, Object> productA = parseProduct(productObj);
				if (productA != null) {
					
					// The product's extra images come first, then its name, content and
					// description, and last the product card (type 5).
					parseProductImages(productObj.getString("imageTexts"), productA.get("imageUrl").toString(), productA);
					
					//商品名
					String nameProduct = "";
					if (productA.containsKey("name")) {
						nameProduct = productA.get("name").toString();
				
						if (nameProduct.length() > 0) {
							Map<String, Object> item = new HashMap<String, Object>();
							// type is put as an Integer here, while most other rows use String
							// values.
							item.put("type",22);
							item.put("title", nameProduct);
							addSpacer("2");
							contentItems.add(item);
							lastType = "2";
						}
					}
					
					
					//如果有正文：
					if (productA.containsKey("content")) {
						String contentA = productA.get("content").toString();
						if (contentA.length() > 0) {

							Map<String, Object> item = new HashMap<String, Object>();
							item.put("type", 3);
							item.put("content", contentA);
							addSpacer("3");
							contentItems.add(item);
							lastType="3";
						}
					}
					//如果有描述内容：
					if (productA.containsKey("desc")) {
						String descr = productA.get("desc").toString();

						if (descr.length() > 0) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("type", 3);
							item.put("content", descr);
							addSpacer("3");
							contentItems.add(item);
							lastType="3";
						}
						
					}
					
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("type", 5);
					item.put("product", productA);
					addSpacer("5");
					contentItems.add(item);
					lastType = "5";
				}
				
			}
			
		}
		// Stored under the same stepTotal key that this group's title rows carry in their total
		// field.
		stepTotals.put("stepTotal" + i, contentD + stepCount);
		
	}
	
	
	/**
	 * 解析商品图片列表，跳过与商品主图相同的图片
	 */
	private void parseProductImages(String content, String productData, Map<String, Object> product) throws JSONException {
		// Adds a text row for each image caption and an image row (type 4) for each image,
		// skipping the image whose URL equals the main image in productData; each image row keeps
		// a reference to the product map.
		List<Map<String, Object>> productImages = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		JSONArray jsonA=new JSONArray(content);
		for (int j = 0; j < jsonA.length(); j++) {
			JSONObject gridPJson = jsonA.getJSONObject(j);
			// getString throws when height, pImageUrl or width is missing, which aborts the
			// caller's parse.
			String height = gridPJson.getString("height");
			String pImgaeUrl = gridPJson.getString("pImageUrl");
			String pText = null;
			if (gridPJson.has("pText")) {
				pText = gridPJson.getString("pText");
			}
			
			String width = gridPJson.getString("width");
			if (pImgaeUrl.equals(productData)) {
				continue;
			}
			if (pText != null && pText.length() > 0) {
				item = new HashMap<String, Object>();
				item.put("type", "3");
				item.put("content", pText);
				addSpacer("3");
				contentItems.add(item);
				lastType = "3";
			}
			
			if (pImgaeUrl != null && pImgaeUrl.length() > 5) {
				item = new HashMap<String, Object>();
				item.put("type", "4");
				item.put("width", width);
				item.put("height", height);
				item.put("imageUrl", pImgaeUrl);
				item.put("product", product);
				addSpacer("4");
				contentItems.add(item);
				lastType = "4";
			}
			
		}
		
		
	}

	/**
	 * 在列表底部加入搜索栏
	 */
	static void addSearchFooter(JinNangInfoActivity0 activity) {
		// Inflates the search block, shows its loading view and hides its content; the showContent
		// call at the end may then swap them.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.main_item_inspiration_head, null);
		activity.loadingView = view.findViewById(R.id.linearLayout5);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.contentLayout = (LinearLayout) view.findViewById(R.id.history_draw);
		activity.contentLayout.setVisibility(View.GONE);
		activity.searchInput = (EditText) view.findViewById(R.id.tae_sdk_login_qr_side_bar);
		activity.searchInput.setCursorVisible(false);
		activity.searchInput.setHint("\u4f8b\u5b50\uff1a\u6211\u5bb6\u7684\u72d7\u72d7\u5230\u5904\u62c9\u7c91\u7c91\u600e\u4e48\u529e\uff0c\u600e\u4e48\u8ba9\u5b83\u5728\u5395\u6240\u62c9\u7c91\u7c91");
		activity.searchInput.setOnClickListener(new SearchInputClickListener(activity));
		((EditText) view.findViewById(R.id.tae_sdk_login_qr_button_scan)).setVisibility(View.GONE);
		activity.searchButton = (TextView) view.findViewById(R.id.head_pic);
		activity.searchButton.setOnClickListener(new PackageSearchClickListener(activity));
		activity.listView.removeFooterView(view);
		activity.listView.addFooterView(view);
		activity.showContent();
	}

	/**
	 * 上报分享
	 */
	static void reportShare(JinNangInfoActivity0 activity, String channel) {
		// Builds the share report from detailData and codesJoined and posts it as user action 3;
		// the response is handled by mainHandler.
		JSONObject request = new JSONObject();
		try {
			request.put("", activity.detailData.get("sceneId").toString());
			request.put("channel", channel);
			request.put("productSource", "-1");
			request.put("source", UserSession.getInstance().getSourceName(activity.detailData.get("source").toString()));
			request.put("levelCode", activity.codesJoined);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String loginToken = UserSession.getInstance().getToken();
		String sessionId = UserSession.getInstance().getSessionId();
		String imei = AppUtils.getImei(activity.selfRef);
		String verSion = AppUtils.getVersion();
		new ApiClient(activity.getApplicationContext()).postUserAction(activity.mainHandler,
				loginToken, "3", "0", verSion, activity.fromTypeSource, sessionId, imei, request.toString());
	}

	/**
	 * 刷新列表
	 */
	static void refreshList(JinNangInfoActivity0 activity, boolean force) {
		// displayItems is rebuilt from contentItems on every call, so its content always matches
		// contentItems.
		activity.displayItems.clear();
		// Appends the end spacer pair to contentItems before copying; because lastType then
		// becomes 7, later refreshes add no further pair until new rows change lastType.
		activity.addSpacer("7");
		for (int i = 0; i < activity.contentItems.size(); i++) {
			activity.displayItems.add(activity.contentItems.get(i));
		}
		// The adapter is created once with the displayItems reference; later calls only notify it.
		if (activity.productAdapter == null) {
			activity.productAdapter = new ProductAdapter(activity, activity.displayItems, activity.mainHandler,
					activity.inspirationId, activity.screenWidth, activity.codesJoined, activity.stepTotals);
			activity.listView.setAdapter(activity.productAdapter);
			activity.listView.setSelection(0);
		} else {
			activity.productAdapter.notifyDataSetChanged();
		}
		// One-shot: the flag is cleared, the first row whose value matches the intent extra is
		// found, and the scroll runs 500 ms later, once the list has laid out the new rows; this
		// path skips the top reset below.
		if (activity.scrollToItem) {
			activity.scrollToItem = false;
			activity.targetItemKey = activity.getIntent().getStringExtra("");
			for (int i = 0; i < activity.displayItems.size(); i++) {
				if (activity.targetItemKey.equals(activity.displayItems.get(i).get(""))) {
					activity.listView.postDelayed(new ScrollToItemRunnable(activity, i), 500L);
					return;
				}
			}
			return;
		}
		if (activity.initCount == 0) {
			activity.initCount++;
			activity.productAdapter.notifyDataSetChanged();
			activity.listView.setSelection(0);
		}
	}
	
	
	final void updateCollectIcon() {
		if (collected) {
			collectIcon.setBackgroundResource(R.drawable.btn_select_n_shoucang);
		} else {
			collectIcon.setBackgroundResource(R.drawable.btn_select_n);
		}
	}

	/**
	 * Parses the shown count as an int and shows it plus one; text that is not a number throws
	 * NumberFormatException.
	 */
	static void increaseLikeCount(JinNangInfoActivity0 activity) {
		String text = (String) activity.likeCountView.getText();
		activity.likeCountView.setText(String.valueOf(Integer.parseInt(text) + 1));
	}

	static void markDetailLoaded(JinNangInfoActivity0 activity, boolean loaded) {
		// Opens the share and collect actions in onClick.
		activity.detailLoaded = true;
	}

	/**
	 * 解析商品列表
	 * @param content
	 */
	private void parseProductList(String content) {
		
		// Used for packageType 1: each array element is one product whose pName becomes a numbered
		// step title, followed by its extra images, its description and its card.
		int stepCount = 0;
		try {
			JSONArray jsonA = new JSONArray(content);
			Map<String, Object> item;
			// Starts from the 89 marker so the first row gets the 36-high top gap.
			lastType = "89";
			for (int i = 0; i < jsonA.length(); i++) {
				
				String productStr = jsonA.getString(i);
				JSONObject productObj = new JSONObject(productStr);
				
				String titleA = productObj.getString("pName");
				if (titleA != null && titleA.length() > 0) {
					stepCount++;
					item = new HashMap<String, Object>();
					item.put("type",1);
					item.put("step", String.format("", stepCount));
					item.put("title", titleA);
					item.put("total", "stepTotal");
					addSpacer("2");
					contentItems.add(item);
					lastType = "2";
				}

				Map<String, Object> productA = parseProduct(productObj);
				if (productA != null) {
					
					parseProductImages(productObj.getString("imageTexts"), productA.get("imageUrl").toString(), productA);
					
					
					//如果有描述内容：
					if (productA.containsKey("desc")) {
						String descr = productA.get("desc").toString();

						if (descr.length() > 0) {
							item = new HashMap<String, Object>();
							item.put("type", 3);
							item.put("content", descr);
							addSpacer("3");
							contentItems.add(item);
							lastType="3";
						}
						
					}
					
					item = new HashMap<String, Object>();
					item.put("type", 5);
					item.put("product", productA);
					addSpacer("5");
					contentItems.add(item);
					lastType = "5";
				}

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		stepTotals.put("stepTotal", "" + stepCount);
		
	}

	/**
	 * 在列表顶部加入标题、描述和封面
	 */
	static void addHeader(JinNangInfoActivity0 activity) {
		// Reads title, description and imageUrl from detailData, so it must run after parseDetail;
		// the decoded title is also what goes into the browse record.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_header, null);
		TextView titleView = (TextView) view.findViewById(R.id.jinnang0_title);
		AlignTextView descView = (AlignTextView) view.findViewById(R.id.tae_sdk_qr_login_button_close);
		ImageView imageView = (ImageView) view.findViewById(R.id.prices);
		titleView.setText(TextDecoder.decode(activity.detailData.get("title").toString()));
		descView.setText(TextDecoder.decode(activity.detailData.get("description").toString()));
		org.xutils.x.image().bind(imageView, activity.detailData.get("imageUrl").toString());
		if (activity.packageType.equals("3")) {
			view.findViewById(R.id.jinnang0_type3_mark).setVisibility(View.VISIBLE);
		}
		activity.listView.addHeaderView(view);
		if (activity.listView.getHeaderViewsCount() <= 0) {
			activity.listView.addHeaderView(view, null, false);
		}
		UserSession.getInstance()
				.addBrowseRecord(activity.inspirationId, titleView.getText().toString(), activity.detailData.get("imageUrl").toString());
	}

	/**
	 * 解析文字步骤
	 * @param content
	 * @throws JSONException
	 */
	private void parseTextSteps(String content)
			throws JSONException {
		// The start marker sets the first gap: 22 high for packageType 3, otherwise 36.
		if (packageType.equals("3")) {
			lastType = "88";
		}else {
			lastType = "89";
		}
		
		JSONArray jsonArray = new JSONArray(content);
		int stepCount = 0;
		// Each element is one group with an optional title (type 2 for packageType 3, otherwise
		// 0), optional text and an optional des array handed to parseSteps.
		for (int i = 0; i < jsonArray.length(); i++) {
			stepCount++;
			Map<String, Object> item = new HashMap<String, Object>();
			JSONObject contentJson = jsonArray.getJSONObject(i);
			
			// getString throws when text or title is missing, which aborts the detail parse.
			String gridPContent = contentJson.getString("text");
			String titleD = contentJson.getString("title");
			if (titleD != null && titleD.length() > 0) {
				item = new HashMap<String, Object>();
				if (packageType.equals("3")) {
					item.put("type", "2");
				}else {
					item.put("type", "0");
				}
				
				item.put("title", titleD);
				addSpacer("2");
				contentItems.add(item);
				lastType = "2";
			}
			
			if (gridPContent != null && gridPContent.length() > 0) {
				item = new HashMap<String, Object>();
				item.put("type", "3");
				item.put("content", gridPContent);
				addSpacer("3");
				contentItems.add(item);
				lastType = "3";
			}
			if (contentJson.has("des")) {
				String product = contentJson.getString("des");
				// stepCount is 1-based, so three groups store stepTotal1, stepTotal2 and
				// stepTotal3.
				parseSteps(product, stepCount);
				
			}

		}
		
	}

	
	/**
	 * 给商品详情添加空位，type： 6默认空行 7间距小
	 * 
	 */
	final void addSpacer(String productType) {
		// The end request (7) adds a 10-high gap and a 4-high row, then sets lastType to 7, unless
		// the previous row was a product or the pair is already there; when the pair is refused,
		// the checks below still run with the same arguments.
		if (productType.equals("7") && !lastType.equals("5") && !lastType.equals("7")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "10");
			contentItems.add(item);

			item = new HashMap<String, Object>();
			item.put("type", "7");
			item.put("fHeight", "4");
			contentItems.add(item);
			lastType = "7";
		} else if (lastType.endsWith("88")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "22");
			contentItems.add(item);
		} else if (lastType.equals("89")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "36");
			contentItems.add(item);
		} else if (productType.equals("2")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "36");
			contentItems.add(item);
		} else if (productType.equals("12")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "10");
			contentItems.add(item);
		} else if (lastType.equals("3")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			item.put("fHeight", "14");
			contentItems.add(item);
		} else if (lastType.equals("4")) {
			if (!productType.equals("4") && !productType.equals("5")) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("type", "6");
				item.put("fHeight", "24");
				contentItems.add(item);
			}
		} else if (lastType.equals("5")) {
			if (!productType.equals("4") && !productType.equals("5") && !productType.equals("7")) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("type", "6");
				item.put("fHeight", "14");
				contentItems.add(item);
			}
		}else if (lastType.equals("2")) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", "6");
			if (productType.equals("3")) {
				item.put("fHeight", "18");
			}else {
				item.put("fHeight", "24");
			}
			
			contentItems.add(item);
		}
	}

	/**
	 * 在列表底部加入来源，有来源时返回true
	 */
	static boolean addSourceFooter(JinNangInfoActivity0 activity) {
		// Reads source from detailData; the literal text null, or a source whose name is null or
		// empty, means no footer is added and false is returned.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_source_footer, null);
		TextView sourceView = (TextView) view.findViewById(R.id.tae_sdk_login_qr_title_bar);
		String source = activity.detailData.get("source").toString();
		boolean added;
		if (source != null && !source.equals("null") && !UserSession.getInstance().getSourceName(source).equals("null")
				&& !UserSession.getInstance().getSourceName(source).equals("")) {
			sourceView.setVisibility(View.VISIBLE);
			String sourceText = "" + UserSession.getInstance().getSourceName(source);
			sourceView.setText(new SpannableStringBuilder(sourceText));
			activity.listView.addFooterView(view);
			added = true;
		} else {
			added = false;
		}
		return added;
	}

	/**
	 * 在列表底部加入离当前位置最近的门店
	 */
	static void addShopFooter(JinNangInfoActivity0 activity) {
		// Needs at least one shop in shopList; without a known location the first shop is shown.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_shop_footer, null);
		TextView nameView = (TextView) view.findViewById(R.id.shop_name);
		TextView addressView = (TextView) view.findViewById(R.id.shop_address_text);
		ImageView phoneView = (ImageView) view.findViewById(R.id.shop_phone);
		ImageView navigateView = (ImageView) view.findViewById(R.id.shop_navigate);
		TextView countView = (TextView) view.findViewById(R.id.shop_count);
		RelativeLayout moreLayout = (RelativeLayout) view.findViewById(R.id.shop_more_layout);
		int nearest = 0;
		ArrayList<String> distances = new ArrayList<String>();
		LatLng location = UserSession.getInstance().getLocation();
		if (location != null && activity.shopList.size() > 0) {
			// Distances are stored as strings and parsed back for the comparison.
			for (int i = 0; i < activity.shopList.size(); i++) {
				distances.add(String.valueOf(DistanceUtil.getDistance(location, activity.shopList.get(i).getLatLng())));
			}
			double minDistance = Double.parseDouble(distances.get(0));
			nearest = 0;
			// Keeps the first shop with the smallest distance, because ties fail the strict
			// comparison; for distances 120, 80 and 80 the shop at index 1 is chosen.
			for (int i = 0; i < distances.size(); i++) {
				if (minDistance > Double.parseDouble(distances.get(i))) {
					minDistance = Double.parseDouble(distances.get(i));
					nearest = i;
				}
			}
		}
		nameView.setText(activity.shopList.get(nearest).getShopName());
		addressView.setText(activity.shopList.get(nearest).getAddress());
		countView.setText("" + activity.shopList.size() + "");
		// The listeners get the chosen index so the phone, navigate and list actions refer to the
		// same shop.
		phoneView.setOnClickListener(new ShopPhoneClickListener(activity, nearest));
		navigateView.setOnClickListener(new ShopNavigateClickListener(activity, nearest));
		moreLayout.setOnClickListener(new ShopListClickListener(activity, nearest));
		activity.listView.addFooterView(view);
	}

	/**
	 * 在列表底部加入分类标签
	 */
	static void addCodesFooter(JinNangInfoActivity0 activity) {
		// Adds one tag per entry in codeList; each tag's index is its tag, so CodeTagClickListener
		// can find the code. Margins and padding are plain pixel values.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.jinnang0_codes_footer, null);
		FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.codes_flow_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		for (int i = 0; i < activity.codeList.size(); i++) {
			TextView tagView = new TextView(activity.getApplicationContext());
			tagView.setText(activity.codeList.get(i).get("codesStr"));
			tagView.setTextSize(15.0F);
			tagView.setTag(Integer.valueOf(i));
			tagView.setLayoutParams(params);
			tagView.setLines(1);
			tagView.setTextColor(activity.getResources().getColor(R.color.color_519fe5));
			tagView.setGravity(Gravity.CENTER);
			tagView.setPadding(28, 10, 28, 10);
			flowLayout.addView(tagView);
			tagView.setBackgroundResource(R.drawable.btnzhuce);
			tagView.setOnClickListener(new CodeTagClickListener(activity, tagView));
		}
		activity.listView.addFooterView(view);
	}

	/**
	 * Repeats the start of onCreate: reset loadTick, schedule message 332 after one second and
	 * load again on a new thread.
	 */
	static void restartLoading(JinNangInfoActivity0 activity) {
		activity.loadTick = 0;
		activity.mainHandler.sendEmptyMessageDelayed(332, 1000L);
		new Thread(new ReloadRunnable(activity)).start();
	}

	static int getResultCode(JinNangInfoActivity0 activity) {
		return 0;
	}

	public final void showContent() {
		// 如果所有请求还未完成，就不进行显示
		if (!AccessChecker.isTooFrequent(100)) {
			// 如果正在加载，但是一直没有加载完这就将它显示出来
			if (!loadingDone && loadingView != null) {
				loadingView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}
			// Cleared once the check returns false, whether or not the views were swapped.
			loadingDone = false;
		} else {
			AccessChecker.isTooFrequent(100);
		}
	}


	@SuppressWarnings("unchecked")
	public final void parseComments(String str) {
		

		try {
			// Each related package is copied field by field; a missing key throws and keeps only
			// the entries parsed so far.
			commentItems.clear();
			JSONArray jsonA = new JSONArray(str);
			for (int i = 0; i < jsonA.length(); i++) {
				JSONObject commentObj=jsonA.getJSONObject(i);
				HashMap<String, Object> tempData = new HashMap<String, Object>();
				String commentNums = commentObj.getString("commentNums");
				String eightCodes = commentObj.getString("");
				String favor = commentObj.getString("favor");
				String forthCodes = commentObj.getString("");
				String likeNums = commentObj.getString("likeNums");
				String imageUrl = commentObj.getString("imageUrl");
				String module = commentObj.getString("module");
				String oneCodes = commentObj.getString("oneCodes");
				// This packageType is the related package's own and does not change the field.
				String packageType = commentObj.getString("packageType");
				String sceneId = commentObj.getString("sceneId");
				String shelvesTime = commentObj.getString("shelvesTime");
				String source = commentObj.getString("source");
				String thereCodes = commentObj.getString("thereCodes");
				String title = commentObj.getString("title");
				String twoCodes = commentObj.getString("twoCodes");

				tempData.put("commentNums", commentNums);
				tempData.put("", eightCodes);
				tempData.put("favor", favor);
				tempData.put("", forthCodes);
				tempData.put("likeNums", likeNums);
				tempData.put("imageUrl", imageUrl);
				tempData.put("module", module);
				tempData.put("oneCodes", oneCodes);
				tempData.put("packageType", packageType);
				tempData.put("sceneId", sceneId);
				tempData.put("shelvesTime", shelvesTime);
				tempData.put("source", source);
				tempData.put("thereCodes", thereCodes);
				tempData.put("title", title);
				tempData.put("twoCodes", twoCodes);

				commentItems.add(tempData);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	protected final void loadData() {
		
		// The detail is loaded off the main thread by DetailLoadRunnable.
		new Thread(new DetailLoadRunnable(this)).start();
	}
	
	
	/**
	 * 解析详情
	 * @param str
	 */
	public final void parseDetail(String str) {
		
		try {
			
			// Cleared first, so a parse failure leaves an empty row list rather than old rows.
			contentItems.clear();
			
			JSONObject detailObj = new JSONObject(str);
			
			// Every getString below throws when its key is missing, which drops the whole detail.
			String commentNums = detailObj.getString("commentNums");
			String content = detailObj.getString("content");
			String eightCodes = detailObj.getString("");
			String favor = detailObj.getString("favor");
			String imageUrl = detailObj.getString("imageUrl");
			String likeNums = detailObj.getString("likeNums");
			String module = detailObj.getString("module");
			String packageType = detailObj.getString("packageType");
			String sceneId = detailObj.getString("sceneId");
			String source = detailObj.getString("source");
			String thereCodes = detailObj.getString("thereCodes");
			String title = detailObj.getString("title");
			String description = detailObj.getString("description");
			
			detailData.put("description",description);
			detailData.put("commentNums", commentNums);
			detailData.put("", eightCodes);
			detailData.put("favor", favor);
			detailData.put("imageUrl", imageUrl);
			detailData.put("likeNums", likeNums);
			detailData.put("module", module);
			detailData.put("packageType", packageType);
			detailData.put("sceneId", sceneId);
			detailData.put("source", source);
			detailData.put("thereCodes", thereCodes);
			detailData.put("title", title);
			
			// Must be set before the parsers run, because parseTextSteps, parseSteps and their
			// spacer choices read the packageType field.
			this.packageType = packageType;
			
			if (packageType.equals("1")) {
				parseProductList(content);
			}else {
				parseTextSteps(content);
			}
			
			// The closing text gets a normal gap and is followed by a 4-high row; lastType becomes
			// 6, so refreshList still adds the end pair after it.
			if (detailObj.has("lastContent")) {
				String lastContent = detailObj.get("lastContent").toString();
				if (lastContent != null && lastContent.length() > 0) {
					//导入最后的正文内容。
					Map<String, Object> item1 = new HashMap<String, Object>();
					item1.put("type", "3");
					item1.put("content", lastContent);
					addSpacer("3");
					contentItems.add(item1);
					lastType = "3";
					Map<String, Object> item2 = new HashMap<String, Object>();
					item2.put("type", "6");
					item2.put("fHeight", "4");
					contentItems.add(item2);
					lastType = "6";
				}
			}
				
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	public final void parseShopsInBackground(String content) {
		
		// Shop parsing runs on its own thread via ShopLoadRunnable.
		new Thread(new ShopLoadRunnable(this, content)).start();
	}
	
	public final void parseShops(String content) {
		
		try {
			// Rebuilds shopList; a bad entry stops the loop and keeps the shops already parsed.
			JSONArray jsonA = new JSONArray(content);
			shopList.clear();
			JSONObject retObjShop = new JSONObject();
			for (int k = 0; k < jsonA.length(); k++) {
				retObjShop = jsonA.getJSONObject(k);
				String province = retObjShop.getString("province");
				String city = retObjShop.getString("city");
				String shopName = retObjShop.getString("shopName");
				String address = retObjShop.getString("address");
				String phone = retObjShop.getString("phone");
				
				// lngY is read as the latitude and lngX as the longitude before
				// CoordinateConverter.toLatLng turns them into a LatLng.
				Double lat = retObjShop.getDouble("lngY");
				Double lon = retObjShop.getDouble("lngX");
				LatLng lngLat = CoordinateConverter.toLatLng(lat.doubleValue(), lon.doubleValue());
				
				ShopInfo tempData = new ShopInfo(lngLat, shopName, address,
						phone, "0", false);
				shopList.add(tempData);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onClick(View v) {
		
		// One handler serves back (img_search), both share buttons, collect and favor; server
		// replies to the actions go to mainHandler.
		switch (v.getId()) {
		case R.id.img_search:
			finish();
			break;
		case R.id.img_share://分享
		case R.id.img_share1:
			// Sharing needs a loaded detail, a non-empty detailData and no fast double tap; the
			// dialog gets this activity as listener and content provider, so prepareContent fills
			// the parameters and onComplete or onError reports the result.
			if (detailLoaded) {
				if (detailData.size() > 0) {
					if (!AccessChecker.isFastDoubleClick()) {
						shareDialog = new ShareDialog(this);
						shareDialog.setPlatformActionListener(this);
						shareDialog.setContentProvider(this);
						ShareContent contentProvider = new ShareContent();
						shareDialog.setShareContent(contentProvider);
						shareDialog.initView();
						shareDialog
								.showAtLocation(findViewById(R.id.product_color), Gravity.BOTTOM
										| Gravity.CENTER, 0, 0);
					}
				}
			}
			break;
		case R.id.img_collect:// 收藏
			
			
			
			if (detailLoaded) {
				if (!AccessChecker.isNetworkUnavailable(getApplicationContext())) {
					String loginToken = UserSession.getInstance().getToken();
					// Without a login token a login prompt is shown instead of the request.
					if (loginToken.isEmpty()) {
						new LoginPromptDialogB(this, selfRef).create().setMessage("亲~~\n需要登录才可以收藏").setTitle("")
								.setCancelable(false).show();
					}else {
						
						String sessionId = UserSession.getInstance().getSessionId();
						String imei = AppUtils.getImei(selfRef);
						String verSion = AppUtils.getVersion(); 
						
						// Action 1 adds the collection and 6 removes it, chosen from the current
						// collected state.
						String type = "1";
						if (collected) {
							type = "6";
						}
						
						

						JSONObject request;
						request = new JSONObject();
						
						try {
							request.put("", detailData.get("sceneId").toString());
							request.put("productSource", "-1");
							request.put("name", detailData.get("title").toString());
							request.put("imageUrl", detailData.get("imageUrl").toString());
							request.put("source", detailData.get("source").toString());
							request.put("price", "0");
							request.put("levelCode", codesJoined);
							request.put("", "");
						
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						new ApiClient(selfRef).postUserAction(mainHandler,
								loginToken, type, "0", verSion, fromTypeSource, sessionId, imei, request.toString());
						
					}
					
				}
				
				
			}

			break;
		case R.id.fav_img_favor://收藏
			if (!AccessChecker.isNetworkUnavailable(getApplicationContext())) {
				String loginToken = UserSession.getInstance().getToken();
				if (loginToken.isEmpty()) {
					new LoginPromptDialogA(this, this).create().setMessage("亲~~\n需要登录才可以收藏").setTitle("")
							.setCancelable(false).show();
				}else {
					
					String sessionId = UserSession.getInstance().getSessionId();
					String imei = AppUtils.getImei(selfRef);
					String verSion = AppUtils.getVersion(); 
					
					// Favor always posts action 2 with the same request body as collect.
					String type = "2";
					
					JSONObject request;
					request = new JSONObject();
					
					try {
						request.put("", detailData.get("sceneId").toString());
						request.put("productSource", "-1");
						request.put("name", detailData.get("title").toString());
						request.put("imageUrl", detailData.get("imageUrl").toString());
						request.put("source", detailData.get("source").toString());
						request.put("price", "0");
						request.put("levelCode", codesJoined);
						request.put("", "");
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					new ApiClient(getApplicationContext()).postUserAction(mainHandler,
							loginToken, type, "0", verSion, fromTypeSource, sessionId, imei, request.toString());
					
				}
			}
			
			
			break;
		default:
			break;

		}

	}

	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The platform's string form is matched by substring; recognized platforms replace shareTo
		// before it is posted to mainHandler as message 1966 and saved with the share record.
		String shareTo = platform.toString();
		if (shareTo.contains("tencent.qzone")) {
			shareTo = "";
		}else if (shareTo.contains("wechat.friends")) {
			shareTo = "";
		}else if (shareTo.contains("sina.weibo")) {
			shareTo = "";
		}else if (shareTo.contains("wechat.moments")) {
			shareTo = "";
		}else if (shareTo.contains("wechat.favorite")) {
			shareTo = "";
		}else if (shareTo.contains("tencent.qq")) {
			shareTo = "";
		}
		Message message = new Message();
		message.what = 1966;
		message.obj = shareTo;
		mainHandler.sendMessage(message);
		
		Toast.makeText(this, R.string.ShareSuccess,
				Toast.LENGTH_SHORT).show();
		
		
		String token  = UserSession.getInstance().getToken();
		String imei   = AppUtils.getImei(CrashApplication.getInstance());
		String nowTime= AppUtils.getNowTime();
		AppUtils.saveShareRecord(CrashApplication.getInstance(), imei, inspirationId, shareTo, "", nowTime, token);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ShareSDK is started here and stopped in onDestroy.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jin_nang_info0);
		
		selfRef = this;
		
		ShareSDK.initSDK(this);

		headerContainer = (LinearLayout) findViewById(R.id.header_container);
		
		bottomBarHelper = new NetworkMonitor(getApplicationContext(), headerContainer);

		// Loads the source names when the name for source 1 is empty, because the source footer
		// and share report look names up there.
		if (UserSession.getInstance().getSourceName("1").isEmpty()) {
			UserSession.getInstance().loadSourceNames();
		}

		listView = (ListView) findViewById(R.id.listView);
		backButton = (ImageView) findViewById(R.id.img_search);
		collectIcon = (ImageView) findViewById(R.id.lin);
		shareButtonTop = (ImageView) findViewById(R.id.img_share);
		topIcon = (ImageView) findViewById(R.id.top_icon);
		bottomIcon = (ImageView) findViewById(R.id.bottom_icon);
		backButton.setOnClickListener(this);
		findViewById(R.id.img_collect).setOnClickListener(this);
		shareButtonTop.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		findViewById(R.id.fav_layout_right);
		favorButton = (ImageView) findViewById(R.id.fav_img_favor);
		likeCountView = (TextView) findViewById(R.id.fav_tv_count);
		shareButtonBottom = (ImageView) findViewById(R.id.img_share1);
		favorButton.setOnClickListener(this);
		shareButtonBottom.setOnClickListener(this);
		// Draws the icon for collected = false until the user state is known.
		updateCollectIcon();
		listView.setOnScrollListener(new PackageScrollListener(this));
		// Missing extras fall back to "" or "0" so later string calls and records never get null.
		pageType = getIntent().getStringExtra("type");
		if (pageType == null) {
			pageType = "";
		}
		fromType = getIntent().getStringExtra("fromType");
		if (fromType == null) {
			fromType = "0";
		}
		fromTypeSource = getIntent().getStringExtra("fromTypeSource");
		if (fromTypeSource == null) {
			fromTypeSource = "0";
		}
		packageType = getIntent().getStringExtra("");
		if (packageType == null) {
			packageType = "";
		}
		scrollToItem = getIntent().getBooleanExtra("isScrol", false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is later passed to ProductAdapter.
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		inspirationId = getIntent().getStringExtra("");
		loadTick = 0;
		// loadTick is reset before message 332 is scheduled one second ahead, and StartupRunnable
		// then runs the first load on a new thread.
		mainHandler.sendEmptyMessageDelayed(332, 1000);
		
		new Thread(new StartupRunnable(this)).start();
		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(this, R.string.ShareFailed,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Monitoring runs only while the activity is visible and is stopped in onStop.
		bottomBarHelper.startMonitoring();
		imei = AppUtils.getImei(getApplicationContext());
		deviceExtra = "";
		// Start of the visit; onStop pairs it with outTime in the page record.
		inTime = AppUtils.getNowTime();
		userToken = UserSession.getInstance().getToken();
		
		// The user state for this package is queried only for logged-in users; the reply goes to
		// mainHandler.
		if (userToken != null && userToken.length() > 0) {
			new ApiClient(getApplicationContext()).queryUserState(mainHandler, new com.mob.tools.b.a_2(), userToken, inspirationId);
		}
		
		//进app
		if (AppUtils.isAppLaunch(getApplicationContext())) {
			sessionKey = AppUtils.getNowTime();
			AppUtils.saveAppState(getApplicationContext(), false, sessionKey);
		}
		
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		bottomBarHelper.stopMonitoring();
		
		outTime = AppUtils.getNowTime();
		if (inspirationId != null) {
			// Saves this visit's times with pageType for the shown package.
			AppUtils.savePageRecord(getApplicationContext(), imei, deviceExtra, inspirationId, pageType, inTime, outTime, userToken);
		}
		
		fromType = getIntent().getStringExtra("fromType");
		if (fromType == null) {
			fromType = "0";
		}
		
		if (inspirationId != null) {
			// 记录本次浏览，相同离开时间的记录只保存一次
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("Inspirations", Context.MODE_PRIVATE);
			int statusSize = preferences.getInt("Status_size", 0);
			boolean recorded = false;
			for (int index = 1; index <= statusSize; index++) {
				if (preferences.getString("outTime_" + index, "").equals(outTime)) {
					recorded = true;
					break;
				}
			}
			if (!recorded && !inspirationId.isEmpty()) {
				int next = statusSize + 1;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Status_size", next);
				editor.putString("imei_" + next, imei);
				editor.putString("inspirationId_" + next, inspirationId);
				editor.putString("fromType_" + next, fromType);
				editor.putString("inTime_" + next, inTime);
				editor.putString("outTime_" + next, outTime);
				editor.putString("userToken_" + next, userToken);
				// commit writes the preferences synchronously before onStop returns.
				editor.commit();
			}
		}
		
		//屏幕是否打开
		boolean isScreenOn = ((PowerManager) getApplicationContext().getSystemService(
				Context.POWER_SERVICE)).isScreenOn();
		// When the app left the foreground or the screen is off, the session is closed with the
		// saved start time and the app state is updated.
		if (!AppUtils.isAppOnForeground(getApplicationContext()) || !isScreenOn) {
			closeTime = AppUtils.getNowTime();
			sessionKey = AppUtils.getSessionStartTime(getApplicationContext());
			AppUtils.saveSessionRecord(getApplicationContext(), imei, deviceExtra, sessionKey, closeTime, userToken);
			AppUtils.saveAppState(getApplicationContext(), true, sessionKey);
		}
		
	}


	@Override
	public void prepareContent(Platform.ShareParams params, Platform platform) {
		// Fills the share parameters per platform: moments gets the title and link, Weibo gets the
		// title and link in the text, and all others get the title, link and description.
		String shareTo = platform.toString();
		
		String shareInspirationUrl = "" + inspirationId + "&packageType=" + packageType;
		
		if (shareTo.contains("wechat.moments")) {
			params.setTitle(detailData.get("title").toString());
			params.setText("");
			params.setTitleUrl(shareInspirationUrl);
			params.setUrl(shareInspirationUrl);
		}else if (shareTo.contains("sina.weibo")) {
			params.setTitle("");
			params.setText("" + detailData.get("title").toString() + "\n" + shareInspirationUrl);
		} else {
			String shareText = detailData.get("description").toString();
			// Long descriptions are cut to their first 100 characters; a 130-character description
			// keeps characters 0 to 99.
			if (shareText.length() > 100) {
				shareText = shareText.substring(0, 100);
			}
			
			params.setTitle(detailData.get("title").toString());
			params.setText(shareText);
			params.setTitleUrl(shareInspirationUrl);
			params.setUrl(shareInspirationUrl);
		}
		
		// Every platform gets the cover image URL from detailData.
		params.setImageUrl(detailData.get("imageUrl").toString());
		params.setVenueName("");
	}
}
