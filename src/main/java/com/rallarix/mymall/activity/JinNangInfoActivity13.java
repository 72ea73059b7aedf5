/*
 * Shows one content package as a scrolling list and keeps collect counts and browse records for
 * it. onCreate starts FetchPackageTask on a new thread, and the static helpers fill packageInfo
 * and contentItems from server JSON. The helpers then add a header and footer around the rows, and
 * showItems copies contentItems into displayItems for InspirationAdapter2. Collect actions go
 * through ActionHelper with the shared handler; updateInspirationCollectIcon and
 * updateProductCollect adjust counts that go back to the caller with result code 4. onStart and
 * onStop stamp times that HistoryStore uses for browse, inspiration and login records.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.baidu.android.pushservice.a.b.c;
import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.InspirationAdapter2;
import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.SlideAnimator;
import com.rallarix.mymall.spring.HtmlUtils;
import com.handmark.pulltorefresh.library.a_2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static helpers take the activity as an argument and work directly on its package-private and
 * private fields, so they share state with the instance methods below.
 */
public class JinNangInfoActivity13 extends MyBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	Context context = null;
	/**
	 * Counts how often showItems has reset the list to the top; the reset happens only while this
	 * is 0, so it runs once.
	 */
	int selectionCount = 0;
	
	/**
	 * Filled by parsePackageInfo and read by the header, the footer and the share action; missing
	 * values may be null or the literal string "null".
	 */
	Map<String, String> packageInfo = new HashMap<String, String>();

	/**
	 * Both positions come from the launching intent (default -1) and are passed back unchanged in
	 * the result extras.
	 */
	protected int collInspirationPosition = -1;
	protected int collProductPosition = -1;
	
	private TextView titleView;
	private TextView numberIndicator;
	
	private ImageView backButton;
	private ImageView shareButton;
	ListView listView;
	int screenWidth;
	 
	/**
	 * Returned to the caller as "isCollIns" on back navigation.
	 */
	protected boolean wasInspirationCollected;

	String packageId;
	protected String targetProductId;
	/**
	 * Set from the "isScrol" extra; showItems consumes it once to scroll to the row whose
	 * productId matches "proId".
	 */
	boolean scrollToProduct;
	private String fromType;
	private LinearLayout containerLayout;
	private NetworkMonitor stateHelper;
	private String deviceId;
	private String versionName;
	private String requestToken;
	private String sessionStamp;
	private String userToken;
	private String cachedToken;
	private String pendingStamp;
	
	LoadingDialog progressDialog=null;
	
	/**
	 * Replaced for every desc entry during parsing, so after a parse it holds only the products of
	 * the last desc entry.
	 */
	List<Map<String, Object>> productList;
	List<Map<String, Object>> imageTextList;
	/**
	 * Passed to HistoryStore.startListTask when there is no network at startup.
	 */
	List<Map<String, Object>> cachedBaseList = new ArrayList<Map<String, Object>>();
	/**
	 * Flat row list built by the parsers, in this order: a "masterial" row per top-level entry,
	 * then a "desc" row per desc item, each followed by its "products" rows.
	 */
	List<Map<String, Object>> contentItems = new ArrayList<Map<String, Object>>(); 
	List<Map<String, Object>> extraItems = new ArrayList<Map<String, Object>>();

	
	/**
	 * Clears contentItems first, so a JSONException from any missing key leaves only the rows
	 * parsed before the failure.
	 */
	@SuppressLint("NewApi")	final void parseItems(String json) throws JSONException {
		contentItems.clear();
		JSONArray jsonArr = new JSONArray(json);
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", jsonObj.getString("id"));
			map.put("attributeTitle", c.unescapeHtml(jsonObj.getString("attributeTitle")));
			map.put("attributeText", c.unescapeHtml(jsonObj.getString("attributeText")));
			// Top-level rows get num "0", which onScroll never displays because it hides the
			// indicator for "masterial" rows.
			map.put("type", "masterial");
			map.put("num", "0");
			contentItems.add(map);
						
			// "desc" holds JSON array text inside a string, so it is parsed a second time here.
			JSONArray array =new JSONArray(jsonObj.getString("desc").toString());
			for (int j = 0; j < array.length(); j++) {
				JSONObject json2 = array.getJSONObject(j);
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("id", json2.getString("id"));
				map2.put("type", json2.getString("type"));
				map2.put("imageHeight", json2.getString ("imageHeight"));
				map2.put("descriptionImageUrl", json2.getString ("descriptionImageUrl"));
				map2.put("descriptionText", c.unescapeHtml(json2.getString("descriptionText"))); 
				
				// The raw products JSON text is also kept on the desc row, next to the expanded
				// product rows added below.
				map2.put ("products",  json2.getString ("products" ));
				
				map2.put ("imageWidth",  json2.getString ("imageWidth" ));
				map2.put ("productId",  json2.getString ("productId" ));
				// Zero-pads the 1-based index to two digits: j=0 gives "01", j=8 gives "09", j=9
				// gives "10".
				if(j<9){
					map2.put("num", "0"+(j+1));

					}else{
						map2.put("num", ""+(j+1));
					}
				// The type read from the server is overwritten, so every item in this loop becomes
				// a "desc" row, which onScroll relies on.
				map2.put("type", "desc"); 
				contentItems.add(map2);
				
				JSONArray array2 = new JSONArray  (json2.getString("products").toString() );
				productList =new ArrayList<Map<String,Object>>();
				for (int k = 0; k < array2.length(); k++) {
					JSONObject json3 = array2.getJSONObject (k);
					Map<String, Object> map3 = new HashMap<String, Object>();
					map3 .put ("productName", c.unescapeHtml(json3.getString("productName")));
					map3 .put ("productContent", c.unescapeHtml(json3.getString("productContent")));
					map3 .put ("productkeyword", json3.getString("productkeyword"));
					map3 .put ("productAttributeId", json3.getString("productAttributeId"));
					map3 .put ("productPrice", json3.getString("productPrice"));
					
					map3 .put ("realId", json3.getString("realId"));
					map3 .put ("platform", json3.getString("platform"));
					map3 .put ("transformUrl", json3.getString("transformUrl"));
					map3 .put ("favoriteId", json3.getString("favoriteId"));
					map3 .put ("isFavorite", json3.getString("isFavorite"));
					map3 .put ("favNum", json3.getString("favNum"));
					map3 .put ("userId", json3.getString("userId"));
					map3 .put ("productId", json3.getString("productId"));
					
					// The number comes from the desc index j, not from k, so every product row
					// carries the same number as its desc row, for example "03" for all products
					// under the third desc.
					if(j<9){
					map3.put("num", "0"+(j+1));

					}else{
						map3.put("num", ""+(j+1));
					}
					
					map3 .put ("packageId", json3.getString("packageId"));
					map3 .put ("urlStatus", json3.getString("urlStatus"));
					map3 .put ("productUrl", json3.getString("productUrl"));
					map3 .put ("packageTitle", c.unescapeHtml(json3.getString("packageTitle")));
					// "imageText" is another JSON array held as a string, parsed into a fresh
					// imageTextList for each product.
					JSONArray array3 =new JSONArray(json3.getString("imageText").toString());
					imageTextList =new ArrayList<Map<String,Object>>();
					
					for (int a = 0; a < array3.length(); a++) {
						JSONObject json4 = array3.getJSONObject (a);
						Map<String, Object> map4 = new HashMap<String, Object>();
						map4.put ("imageHeight", json4.getString ("imageHeight"));
						map4.put ("attributeImageUrl", json4.getString ("attributeImageUrl"));
						map4.put ("attributeText", c.unescapeHtml(json4.getString("attributeText")));
						map4.put ("imageWidth", json4.getString ("imageWidth"));
						map4.put ("productId", json4.getString ("productId"));
						imageTextList .add (map4);
						String s="imageList-->"+imageTextList.toString();
								}//--end image loop
					map3 .put ("imageText" ,imageTextList );	
					productList.add(map3 );
					// The type is set after the map is added to productList; because it is the
					// same map object, the productList entry also ends up with type "products".
					map3 .put ("type", "products");
					contentItems.add(map3);
					String s="productsList-->"+productList.toString();
					}
				
				} //end desc loop
			}
		}

	/**
	 * Builds the same flattened row list as parseItems, but into the given activity's fields. It
	 * also keeps "order" and "packageId" on top-level rows and "productName" and "attributeId" on
	 * desc rows, and it does not read "realId" for products.
	 */
	static void parseItemsWithOrder(JinNangInfoActivity13 activity, String json) throws JSONException {
		activity.contentItems.clear();
		JSONArray jsonArr = new JSONArray(json);
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", jsonObj.getString("id"));
			map.put("attributeTitle", c.unescapeHtml(jsonObj.getString("attributeTitle")));
			map.put("attributeText", c.unescapeHtml(jsonObj.getString("attributeText")));
			map.put("order", jsonObj.getString("order"));
			map.put("packageId", jsonObj.getString("packageId"));
			map.put("type", "masterial");
			map.put("num", "0");
			activity.contentItems.add(map);

			JSONArray array = new JSONArray(jsonObj.getString("desc").toString());
			for (int j = 0; j < array.length(); j++) {
				JSONObject json2 = array.getJSONObject(j);
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("id", json2.getString("id"));
				map2.put("type", json2.getString("type"));
				map2.put("productName", c.unescapeHtml(json2.getString("productName")));
				map2.put("imageHeight", json2.getString("imageHeight"));
				map2.put("attributeId", json2.getString("attributeId"));
				map2.put("descriptionImageUrl", json2.getString("descriptionImageUrl"));
				map2.put("descriptionText", c.unescapeHtml(json2.getString("descriptionText")));
				map2.put("products", json2.getString("products"));
				map2.put("imageWidth", json2.getString("imageWidth"));
				map2.put("productId", json2.getString("productId"));
				if(j<9){
					map2.put("num", "0"+(j+1));
				}else{
					map2.put("num", ""+(j+1));
				}
				map2.put("type", "desc");
				activity.contentItems.add(map2);

				JSONArray array2 = new JSONArray(json2.getString("products").toString());
				activity.productList = new ArrayList<Map<String,Object>>();
				for (int k = 0; k < array2.length(); k++) {
					JSONObject json3 = array2.getJSONObject(k);
					Map<String, Object> map3 = new HashMap<String, Object>();
					map3.put("productName", c.unescapeHtml(json3.getString("productName")));
					map3.put("productContent", c.unescapeHtml(json3.getString("productContent")));
					map3.put("productkeyword", json3.getString("productkeyword"));
					map3.put("productAttributeId", json3.getString("productAttributeId"));
					map3.put("productPrice", json3.getString("productPrice"));
					map3.put("platform", json3.getString("platform"));
					map3.put("transformUrl", json3.getString("transformUrl"));
					map3.put("favoriteId", json3.getString("favoriteId"));
					map3.put("isFavorite", json3.getString("isFavorite"));
					map3.put("favNum", json3.getString("favNum"));
					map3.put("userId", json3.getString("userId"));
					map3.put("productId", json3.getString("productId"));
					if(j<9){
						map3.put("num", "0"+(j+1));
					}else{
						map3.put("num", ""+(j+1));
					}
					map3.put("packageId", json3.getString("packageId"));
					map3.put("urlStatus", json3.getString("urlStatus"));
					map3.put("productUrl", json3.getString("productUrl"));
					map3.put("packageTitle", c.unescapeHtml(json3.getString("packageTitle")));
					JSONArray array3 = new JSONArray(json3.getString("imageText").toString());
					activity.imageTextList = new ArrayList<Map<String,Object>>();

					for (int a = 0; a < array3.length(); a++) {
						JSONObject json4 = array3.getJSONObject(a);
						Map<String, Object> map4 = new HashMap<String, Object>();
						map4.put("imageHeight", json4.getString("imageHeight"));
						map4.put("attributeImageUrl", json4.getString("attributeImageUrl"));
						map4.put("attributeText", c.unescapeHtml(json4.getString("attributeText")));
						map4.put("imageWidth", json4.getString("imageWidth"));
						map4.put("productId", json4.getString("productId"));
						activity.imageTextList.add(map4);
						String s = "imageList-->" + activity.imageTextList.toString();
					}//--end image loop
					map3.put("imageText", activity.imageTextList);
					activity.productList.add(map3);
					map3.put("type", "products");
					activity.contentItems.add(map3);
				}
			} //end desc loop
		}
	}

	/**
	 * The dialog is shown on the calling thread before LoadContentTask starts on a new thread, so
	 * it is visible while the task runs; the task always receives 1, whatever page is given.
	 */
	static void loadContent(JinNangInfoActivity13 activity, int page) {
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
		new Thread(new LoadContentTask(activity, 1)).start();
	}

	/**
	 * position indexes displayItems. When the row is scrolled off screen, getChildAt returns null
	 * and neither the views nor the counts change.
	 */
	static void updateProductCollect(JinNangInfoActivity13 activity, int position, int count, ListView list, boolean collected) {
		// the list has one header view, so the row sits one position further down
		View row = list.getChildAt(position + 1 - list.getFirstVisiblePosition());
		if (row != null) {
			TextView countText = (TextView) row.findViewById(R.id.zan_sum);
			ImageView collectIcon = (ImageView) row.findViewById(R.id.zan_img);
			if (countText != null) {
				countText.setText(String.valueOf(count));
			}
			if (collectIcon != null) {
				// The tag keeps the current collected state on the icon view itself.
				collectIcon.setTag(Boolean.valueOf(collected));
				if (collected) {
					collectIcon.setBackgroundResource(R.drawable.coll_yes);
					// The count changes only for the product the screen was opened for
					// (targetProductId); that count is returned as "collProNum".
					if (activity.displayItems.get(position).get("productId").equals(activity.targetProductId)) {
						activity.isProductCollected = collected;
						activity.productCollCount++;
					}
				} else {
					collectIcon.setBackgroundResource(R.drawable.coll);
					if (activity.displayItems.get(position).get("productId").equals(activity.targetProductId)) {
						activity.isProductCollected = collected;
						activity.productCollCount--;
					}
				}
			}
		}
	}

	static void handleResultText(JinNangInfoActivity13 activity, String text) {}

	/**
	 * Counts change only when isCollectClicked was set by a tap on the collect button. The flag is
	 * cleared at the end, so a later call with no tap only redraws the icon.
	 */
	static void updateInspirationCollectIcon(JinNangInfoActivity13 activity) {
		if (activity.isInspirationCollected) {
			activity.inspirationCollectIcon.setBackgroundResource(R.drawable.coll_yes_14);
			if (activity.isCollectClicked) {
				activity.inspirationCollCount++;
			}
		} else {
			activity.inspirationCollectIcon.setBackgroundResource(R.drawable.coll_no_14);
			if (activity.isCollectClicked) {
				activity.inspirationCollCount--;
			}
		}
		activity.isCollectClicked = false;
	}

	/**
	 * Any exception is printed and swallowed, so packageInfo may be left empty or partly filled;
	 * the readers check for null before use.
	 */
	static void parsePackageInfo(JinNangInfoActivity13 activity, String json) {
		try {
			activity.packageInfo.clear();
			JSONObject jsonObj = new JSONObject(json);
			activity.packageInfo.put("packageContent", c.unescapeHtml(jsonObj.getString("packageContent")));
			activity.packageInfo.put("packageImage", jsonObj.getString("packageImage"));
			activity.packageInfo.put("packageTitle", c.unescapeHtml(jsonObj.getString("packageTitle")));
			activity.packageInfo.put("webSite", jsonObj.getString("webSite"));
			activity.packageInfo.put("packageContentEnd", c.unescapeHtml(jsonObj.getString("packageContentEnd")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always clears the flag, whatever value is passed.
	 */
	static void clearScrollToProduct(JinNangInfoActivity13 activity, boolean value) {
		activity.scrollToProduct = false;
	}

	/**
	 * A non-zero status is forwarded to the handler as message 404 with the server message.
	 * Otherwise "result" is itself a JSON string whose "rows" are cached under "ins_info" for this
	 * packageId and then parsed.
	 */
	static void handleContentResponse(JinNangInfoActivity13 activity, String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.getInt("status") != 0) {
			Message msg = new Message();
			msg.obj = json.getString("message");
			msg.what = 404;
			activity.handler.sendMessage(msg);
		} else {
			String result = json.getString("result");
			String rows = new JSONObject(result).getString("rows");
			HistoryStore.saveListCache(activity.context, "ins_info", rows, activity.packageId);
			activity.parseItems(rows);
		}
	}

	/**
	 * Builds the title header from packageInfo and adds it only when the list has none yet, so
	 * repeated calls do not stack headers.
	 */
	static void addListHeader(JinNangInfoActivity13 activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.jinnang_info_heard3, null);
		TextView sourceText = (TextView) view.findViewById(R.id.fromSite);
		String webSite = activity.packageInfo.get("webSite");
		// The server may send the literal text "null", so it is checked alongside a real null.
		if (webSite != null && !webSite.equals("null")) {
			String source = "此文来自," + UserSession.getInstance().getSiteName(webSite);
			SpannableStringBuilder builder = new SpannableStringBuilder(source);
			// colour only the site name after the 5-character prefix
			builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_02b79b)), 5, source.length(), 34);
			sourceText.setText(builder);
		}
		TextView titleText = (TextView) view.findViewById(R.id.name);
		TextView contentText = (TextView) view.findViewById(R.id.info);
		ImageView titleImage = (ImageView) view.findViewById(R.id.pic);
		titleText.setText(HtmlUtils.htmlUnescape(activity.packageInfo.get("packageTitle")));
		contentText.setText(HtmlUtils.htmlUnescape(activity.packageInfo.get("packageContent")));
		new BitmapUtils(activity).display(titleImage, activity.packageInfo.get("packageImage"));
		if (activity.listView.getHeaderViewsCount() <= 0) {
			// Added as a non-selectable header. It moves every data row down by one list position,
			// which updateProductCollect and onScroll correct with +1 and -1.
			activity.listView.addHeaderView(view, null, false);
		}
	}

	/**
	 * Inflates a new footer each call; the closing text is set only when packageContentEnd is
	 * present and not the literal "null".
	 */
	static void addListFooter(JinNangInfoActivity13 activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.jinnang_info_foot3, null);
		Button button = (Button) view.findViewById(R.id.ask_inspiration);
		TextView contentText = (TextView) view.findViewById(R.id.info);
		if (activity.packageInfo.get("packageContentEnd") != null && !activity.packageInfo.get("packageContentEnd").toString().equals("null")) {
			contentText.setText(HtmlUtils.htmlUnescape(activity.packageInfo.get("packageContentEnd").toString()));
		}
		// The "ask" button's behaviour lives in FooterClickListener, which receives the activity.
		button.setOnClickListener(new FooterClickListener(activity));
		activity.listView.removeFooterView(view);
		activity.listView.addFooterView(view);
	}

	/**
	 * displayItems is refilled in place, not replaced, because the adapter keeps a reference to
	 * that same list.
	 */
	static void showItems(JinNangInfoActivity13 activity) {
		int i = 0;
		activity.displayItems.clear();
		for (int j = 0; j < activity.contentItems.size(); j++) {
			activity.displayItems.add(activity.contentItems.get(j));
		}
		// The adapter is created on the first call; later calls only notify it of the changed
		// contents.
		if (activity.adapter == null) {
			activity.adapter = new InspirationAdapter2(activity, activity.displayItems, activity.handler, activity.packageId, activity.screenWidth);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.scrollToProduct) {
			activity.scrollToProduct = false;
			String proId = activity.getIntent().getStringExtra("proId");
			String s = "proId-->" + proId;
			// Scans from the top for the first row whose productId equals the "proId" extra, then
			// returns right away. If no row matches, nothing scrolls, and the flag stays cleared
			// either way.
			for (; i < activity.displayItems.size(); i++) {
				if (proId.equals(activity.displayItems.get(i).get("productId"))) {
					// The scroll is posted 500 ms later so the list can lay out the new rows
					// first.
					activity.listView.postDelayed(new ScrollToPositionTask(activity, i), 500L);
					return;
				}
			}
			return;
		}
		// Resets to the top only on the first call that has no pending product scroll.
		if (activity.selectionCount == 0) {
			activity.selectionCount++;
			activity.listView.setSelection(0);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Created when the object is constructed, before onCreate, so the background tasks and
	 * ActionHelper calls started in onCreate already have a handler.
	 */
	Handler handler = new JinNangInfoHandler(this);
	private ImageView inspirationCollectIcon;
	InspirationAdapter2 adapter;

	/**
	 * Handles three views: the back button, the share button and the collect button in the list
	 * header.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymall_title_btn_top_left:
			// Same result extras as onKeyDown, so back by button and back by key report identical
			// collect state to the caller.
			Intent i = new Intent();
			i.putExtra("collInspirationPosition", collInspirationPosition);
			i.putExtra("collProductPosition", collProductPosition);
			i.putExtra("isCollIns", wasInspirationCollected);
			i.putExtra("numIns",inspirationCollCount);
			i.putExtra("isCollPro",isProductCollected);
			i.putExtra("collProNum",productCollCount);
			setResult(4, i);
			finish();
			break;
		case R.id.mymall_title_btn_top_right:
			// Sharing waits until package info is loaded; without a title the tap does nothing.
			if(packageInfo.size()>0 && packageInfo.get("packageTitle")!=null){
			OnekeyShare oks = new OnekeyShare();
			String url = "http://share.shop.example:90/inspirationpackage/share?packageId="+packageId+"&packageType=2";
			oks.setTitle(Html.fromHtml(packageInfo.get("packageTitle").toString()).toString());
			oks.setTitleUrl(url);
			oks.setText(HtmlUtils.htmlUnescape((packageInfo.get("packageContent").toString())).toString());
		    String content = packageInfo.get("packageContent").toString();
			// Only the first 100 characters of the raw content are used as share text; a
			// 250-character content gives characters 0 to 99 before unescaping.
			if (content.length() > 100) {
				content = content.substring(0,100);
				oks.setText(HtmlUtils.htmlUnescape(content).toString());
			}
			oks.setImageUrl(packageInfo.get("packageImage").toString());
			oks.setUrl(url);
			oks.setComment(HtmlUtils.htmlUnescape((packageInfo.get("packageContent").toString())).toString());
			oks.setVenueName("商城");
			oks.setSilent(false);
			oks.setTheme(OnekeyShareTheme.CLASSIC); 
			
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			View view = 	LayoutInflater.from(this).inflate(R.layout.bottom_offset, null);

			oks.setEditPageBackground(view); 
			oks.show(this);
		}break;
		case R.id.jinnang_info_list_header_detail_collect:
			// Set before the request so that updateInspirationCollectIcon knows the next state
			// change came from a tap and adjusts the count.
			isCollectClicked = true;
			if (isInspirationCollected) {
				// Removing a collect checks only connectivity; adding one also requires a
				// logged-in user.
				if (!a_2.isOffline(getApplicationContext())) {
					ActionHelper actionHelper = new ActionHelper(this);
					actionHelper.submitFeedback("coll", handler, "packageId", "", 0, packageId, "del");
				}
			} else {
				if (!UserSession.getInstance().isLoggedIn()) {
					ToastUtil.showToast(getApplicationContext(), (String) "您尚未登录", 0);
					return;
				} else if (!a_2.isOffline(getApplicationContext())) {
					ActionHelper actionHelper = new ActionHelper(this);
					actionHelper.submitFeedback("coll", handler, "packageId", "0", 0, packageId, "add");
				} 
			}
			break;
		}

	}

	private boolean isCollectClicked;

	/**
	 * Wires the views and reads the intent extras first, then starts loading, because
	 * FetchPackageTask and the feedback call use packageId.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.jinnanginfo);
		containerLayout = (LinearLayout) findViewById(R.id.jinnang_info_container_bg); 
		stateHelper = new NetworkMonitor(this, containerLayout);
		context = this;
		UserSession.getInstance().fetchAds();
		progressDialog = LoadingDialog.createDialog(this);
		listView = (ListView) findViewById(R.id.jinnang_info_list);
		titleView = (TextView) findViewById(R.id.mymall_title_text);

		backButton = (ImageView) findViewById(R.id.mymall_title_btn_top_left);

		inspirationCollectIcon = (ImageView) findViewById(R.id.coll);
		shareButton = (ImageView) findViewById(R.id.mymall_title_btn_top_right);

		numberIndicator = (TextView) findViewById(R.id.jinnang_info_score);

		backButton.setOnClickListener(this);
		findViewById(R.id.jinnang_info_list_header_detail_collect).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
	    
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, passed to the adapter when it is created.
		screenWidth = dm.widthPixels;
		
		this.packageId = getIntent().getStringExtra("id");
		String s="packageid-->"+this.packageId;
		
		scrollToProduct = getIntent().getBooleanExtra("isScrol", false);
		targetProductId = getIntent().getStringExtra("proId");
		collInspirationPosition = getIntent().getIntExtra("collInspirationPosition", -1);
		collProductPosition = getIntent().getIntExtra("collProductPosition", -1);
		
		// 攻略默认标题
		titleView.setText("攻略");
		
		// With no network, cached base info is loaded into cachedBaseList through the handler, and
		// the fetch below still starts.
		if (!c.isNetworkConnected(context)) {
			HistoryStore.startListTask(context, "ins_base_info", handler, cachedBaseList, 300);
		}
// A local copy of the field, handed to the fetch task and the view feedback.
String packageId= this.packageId;
		if (progressDialog != null) {
			progressDialog.show();
		}
		new Thread(new FetchPackageTask(this, packageId)).start();
		
		
		//首次进来先加1个浏览数
		if (UserSession.getInstance().isLoggedIn()) {
			ActionHelper actionHelper = new ActionHelper(this); 
			actionHelper.submitFeedback("look", handler, "packageId","0",0, packageId, "add");
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result only on the first key-down of a back press (repeat count 0);
		// super.onKeyDown still runs and closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) { 					
			Intent i = new Intent();
			i.putExtra("collInspirationPosition", collInspirationPosition);
			i.putExtra("collProductPosition", collProductPosition);
			i.putExtra("isCollIns", wasInspirationCollected);
			i.putExtra("numIns", inspirationCollCount);
			i.putExtra("isCollPro", isProductCollected);
			i.putExtra("collProNum", productCollCount);
			setResult(4, i);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Backing list of the adapter; list position p (header at 0) maps to index p-1 here, and
	 * position size+1 is the footer.
	 */
	protected List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>();
	/**
	 * scrollPosition is the last seen first visible position; previousScrollPosition is the one
	 * before it, used only when scrolling up.
	 */
	private int scrollPosition = 0;
	private int previousScrollPosition = 0;

	/**
	 * Shows the section number of the first visible row, and does work only when the first visible
	 * position changes, since onScroll fires repeatedly.
	 */
	@Override
	public void onScroll(AbsListView list, int first, int visible, int count) {
		if(scrollPosition<first){
			scrollPosition = first;
			// Position 0 is the header and positions above size are the footer; neither has a
			// number.
			if(first<=0||first>displayItems.size()){
				numberIndicator.setVisibility(View.GONE);
				return;
			}
			
			// first-1 converts the list position into a displayItems index.
			String str = displayItems.get(first-1).get ("type" ).toString();
			if(str.equals("desc")){
				numberIndicator.setVisibility(View.VISIBLE);
				numberIndicator.setText(displayItems.get(first-1).get("num").toString());
			     SlideAnimator an = new SlideAnimator(250, 20);
				  // A fresh SlideAnimator (250, 20) is handed the indicator on each desc row
				  // reached while scrolling down.
				  an.hide(numberIndicator);
			}else if(str.equals("products")){
			}else{
				numberIndicator.setVisibility(View.GONE);
			}
		}
		else if(scrollPosition==first){
			return;
		}else{
			
			previousScrollPosition = scrollPosition;
			scrollPosition = first;
			//可视范围内若没有item就隐藏
			if(first<=1||first>displayItems.size()){
				numberIndicator.setVisibility(View.GONE);
				return;
			}
			String str = displayItems.get(first-1).get ("type" ).toString();
			if(str.equals("masterial")){
				
				numberIndicator.setVisibility(View.GONE);
			}else if(str.equals("desc")){
				
				// If the previous position was the header or the footer, there is no number to
				// compare with, so the indicator is shown and animated.
				if(previousScrollPosition<=1||previousScrollPosition>=displayItems.size()){
					numberIndicator.setVisibility(View.VISIBLE);
					numberIndicator.setText(displayItems.get(first-1).get("num").toString());
				     SlideAnimator an = new SlideAnimator(250, 20);
                      an.hide(numberIndicator);
				}else{
					//判断数字是否相等在做出考虑
					
					String currentNum = displayItems.get (scrollPosition-1).get("num").toString();
					String lastNum =  displayItems.get (previousScrollPosition-1).get("num").toString();
					// Animates only when the number changes. For example, moving from position 8
					// (num "02") to 7 (also "02") keeps the indicator steady, while reaching a
					// "01" row animates it.
					if(!currentNum.equals(lastNum)){
						numberIndicator.setVisibility(View.VISIBLE);
						numberIndicator.setText(displayItems.get(first-1).get("num").toString());
					     SlideAnimator an = new SlideAnimator(250, 20);
	                      an.hide(numberIndicator);
					
					}else{
						numberIndicator.setVisibility(View.VISIBLE);
						numberIndicator.setText(displayItems.get(first-1).get("num").toString());
						
					}
				}
			     
			}else if(str.equals("products")){
				numberIndicator.setVisibility(View.VISIBLE);
				numberIndicator.setText(displayItems.get(first-1).get("num").toString());
			}else{
				numberIndicator.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	 
	@Override
	protected void onStart() {
		// requestToken is stamped here as the visit start time; onStop pairs it with sessionStamp
		// for the browse and inspiration records.
		super.onStart();

		stateHelper.startMonitoring();
		
		
		deviceId = HistoryStore.getDeviceId2(context);
		versionName = "3.1.1";
		requestToken = HistoryStore.currentTime();
		userToken = UserSession.getInstance().getToken();

		
		// Only a logged-in user (non-empty token) triggers the status query for this package; its
		// reply goes to the handler.
		if(userToken != null &&userToken.length()>0){
			ActionHelper actionHelper = new ActionHelper(this);
			ApiClient apiClient = new ApiClient();
			actionHelper.queryModuleStatus(handler, apiClient, userToken, packageId);
		}

		// When the app comes back from the background, the background flag is cleared and a new
		// login time is stored.
		if (HistoryStore.isInBackground(context)) {
			cachedToken = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, cachedToken);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		// Records are written on every stop, so one visit can produce several records if the
		// screen is stopped and restarted.
		stateHelper.stopMonitoring();

		sessionStamp = HistoryStore.currentTime();
		
		if (this.packageId != null) {
			HistoryStore.saveBrowseRecord(context, deviceId, versionName, packageId, "1", requestToken, sessionStamp, userToken);
		}
		
		fromType = getIntent().getStringExtra("fromType");
		// A missing "fromType" extra is recorded as "0".
		if (fromType == null) {
			fromType = "0";
		}
		
		if (this.packageId != null) {
			HistoryStore.saveInspiration(context, deviceId, packageId, fromType, requestToken, sessionStamp, userToken);
		}
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// When the app has left the foreground or the screen is off, a login record is saved with
		// the stored login time and the app is marked as in the background, so onStart can detect
		// the return.
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !isScreenOn) {
			pendingStamp = HistoryStore.currentTime();
			cachedToken = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, deviceId, versionName, cachedToken, pendingStamp, userToken);
			HistoryStore.saveBackgroundState(context, true, cachedToken);
		}
	}

	protected String pendingProductId;
	/**
	 * isProductCollected and productCollCount change only for targetProductId's row in
	 * updateProductCollect and are returned as "isCollPro" and "collProNum".
	 */
	private boolean isProductCollected;
	private int productCollCount;
	/**
	 * Read by onClick to choose between "del" and "add"; inspirationCollCount is adjusted by
	 * updateInspirationCollectIcon and returned as "numIns".
	 */
	boolean isInspirationCollected;
	private int inspirationCollCount;
}
