/*
 * Runs the shop's home screen: an ad banner above one list that shows one of three feeds (new
 * inspiration packages, hot packages, hot products), picked by listMode 0, 1 or 2. Each feed is
 * fetched on a worker thread through HttpHelper. The rows are saved with HistoryStore under a
 * cache key and parsed into a buffer list, and a message code goes to the handler; the
 * applyCached* methods later copy a buffer into the list the adapter shows. The screen also drives
 * a search-type menu, voice search, shake-to-refresh of ads and double-back exit, and it records
 * browse and session times in onStart and onStop.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.AppUpdateManager;
import com.rallarix.mymall.common.HttpHelper;
import com.rallarix.mymall.common.ImageLoader;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.MyListView;
import com.rallarix.mymall.model.ProductDetail;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every button of two copies of the title bar: the floating menuView and the
 * copy inside the list header, headerView. Each menu change is therefore written to both copies so
 * they stay in step. SensorEventListener is implemented for shake detection on the accelerometer.
 */
public class MainActivity extends MyBaseActivity implements SensorEventListener, View.OnClickListener{
	private View headerView = null;
	private View menuView = null;
	private View tabBarView=null;
	Context context=null;
	private RelativeLayout rootLayout;//RelativeLayout对象，用于添加PopupWindow在此RelativeLayout中
	ViewPager bannerPager;
	MyListView listView;//自己写的List视图
	LinearLayout headerTabLayout;
	LinearLayout mainLayout;
	ProductListAdapter adapter;
	TextView titleText;
	TextView searchText;
	TextView cartText;
	ImageView voiceIcon;
	private LinearLayout loginBarLayout;//顶部提示条，用于显示连接网络的状况
	private TextView typeToggle;
	private TextView headerTypeToggle;
	private TextView typeLabel;
	private TextView headerTypeLabel;
	private TextView typeHint;
	private TextView headerTypeHint;
	private TextView typeSwapText;
	private TextView headerTypeSwapText;
	private TextView typeArrowText;
	private TextView headerTypeArrowText;
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private ImageView backToTopButton;
	BitmapUtils bitmapUtils;
	Resources resources;
	private LinearLayout menuLayout;
	private LinearLayout headerMenuLayout;
	private ImageView personButton;
	private ImageView voiceButton;
	private ImageView headerVoiceButton;
	private ImageView menuArrow;
	private ImageView headerMenuArrow;
	private TextView wisdomTab;
	private TextView preferentialTab;
	private TextView inspirationTab;
	ImageLoader imageLoader;
	String adJson;
	String hotPackageJson;
	String hotProductJson;
	String newJson;
	View bannerView=null;
	/**
	 * Selects the feed: 0 is new inspirations, 1 is hot packages, 2 is hot products. It is set by
	 * the tab cases in onClick and read by updateFavorite to choose which model list and which
	 * icons to update.
	 */
	int listMode=0;
	private boolean menuOpen=false;
	/**
	 * Holds one of "wisdom", "preferential" or "inspiration". The type_swap_text click changes it,
	 * and it is sent as the isSearchType extra when the search screen opens.
	 */
	String searchType="wisdom";
	ArrayList<TextView> tagTextViews=new ArrayList<TextView>();
	/**
	 * One params object is shared by every tag view that fillTags builds, so a margin change in
	 * fillTags affects all of them.
	 */
	LinearLayout.LayoutParams tagParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.MATCH_PARENT);
    /**
     * Each feed has a pair of lists: parse* fills only the buffer, and the shown list changes only
     * when the buffer is copied in. A JSONException in the middle of parsing therefore leaves the
     * shown list as it was.
     */
    List<ProductDetail> hotPackages=new ArrayList<ProductDetail>();
    List<ProductDetail> hotPackagesBuffer=new ArrayList<ProductDetail>();
    List<ProductDetail> inspirations=new ArrayList<ProductDetail>();
    List<ProductDetail> inspirationsBuffer=new ArrayList<ProductDetail>();
    List<Map<String, Object>> adItems = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> adBuffer = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> hotProducts = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> hotProductsBuffer = new ArrayList<Map<String, Object>>();
    protected ArrayList<String> tagList = new ArrayList<String>();
	SpeechRecognizer speechRecognizer;
	/**
	 * Page counters; 0 means the feed has never loaded. A request sends start = page + 1, and the
	 * counter goes up only after a parse succeeds. Example: the first fetch sends "1" and leaves
	 * the page at 1, so applyCached* clears the list for that batch; the next fetch sends "2" and
	 * its rows are appended.
	 */
	int inspirationPage=0;
	int hotPackagePage=0;
	int hotProductPage=0;
	/**
	 * Worker threads post their result codes here, so list and view changes happen on the UI
	 * thread.
	 */
	protected Handler handler =new MainHandler(this);
	boolean loading=false;
	PopupWindow voicePopup;
    /**
     * Each one-element array is passed to HistoryStore.startArrayTask, which lets the callee write
     * a value back into slot 0 where this activity can read it.
     */
    String[] adTimestamp=new String[1];
    String[] hotPackageTimestamp=new String[1];
    String[] hotProductTimestamp=new String[1];
    String[] newTimestamp=new String[1];
	/**
	 * Lists handed to the HistoryStore upload calls in onCreate, one list per upload kind.
	 */
	List<Map<String, Object>> cachedInspirations =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedPackages =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedProducts =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedBrands =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedCoupons =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedOrders =new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> cachedComments =new ArrayList<Map<String, Object>>();
	/**
	 * Time of the last first back press; onKeyDown compares against it to require a second press
	 * within 2000 ms.
	 */
	private long lastBackTime=0l;
	/**
	 * Per-axis limit in m/s². Gravity alone is about 9.8, so a phone at rest stays under 17 and
	 * only a sharp movement crosses it.
	 */
	private static final float shake_Threshold = 17;
	BannerAutoScrollHandler bannerHandler=null;
	BannerPagerAdapter bannerTask=null;
	int bannerStep=0;
	List<ImageView> indicatorDots=null;
	int currentBannerIndex=0;
	/**
	 * Posted 60 s after onCreate and removed in onDestroy so it cannot run after the activity is
	 * gone.
	 */
	private Runnable refreshRunnable=new RefreshTask2(this);
	/**
	 * Gate for loadAds: true lets one ad fetch start and is cleared as it starts, so repeated
	 * shakes start no more fetches until enableRefresh sets it again.
	 */
	boolean refreshEnabled=true;
	StringBuffer speechResult = new StringBuffer("");
	private NetworkMonitor topBarHelper;
    /**
     * Session bookkeeping: startCount counts onStart calls, deviceTime is stamped in onStart and
     * leaveTime in onStop, and both are written as a browse record in onStop.
     */
    private int startCount;
    private String lastUserKey;
    private String zeroFlag;
    private String deviceTime;
    private String leaveTime;
    private String sessionTime;
    private String sessionEndTime;
	private InitListener initListener=new SpeechInitListener(this);
	private RecognizerListener recognizerListener=new MainSpeechListener(this);
	/**
	 * The user token last recorded in onStart. It is taken on the first start, and later only when
	 * the session token differs from it.
	 */
	private String lastUserToken2="";
	private boolean firstStart=true;

	/**
	 * Asks for page inspirationPage + 1 with "mr" set to "10". A nonzero status posts message 1000
	 * carrying the server's message text. On success the rows string is kept in newJson, cached
	 * under "ins_new" and parsed into inspirationsBuffer, then the page goes up and 204 is posted.
	 * Any exception, network or JSON, is only printed, so no message is posted for it.
	 */
	static void fetchInspirations(MainActivity activity){
		HttpHelper httpHelper=new HttpHelper();
		try {
			String response=httpHelper.request("/inspirationpackage/inspirationList", 0, "mr", "10", "start",
					Integer.toString(activity.inspirationPage+1), "userToken", UserSession.getInstance().getToken());
			JSONObject object=new JSONObject(response);
			int status=object.getInt("status");
			String message=object.getString("message");
			if(status!=0){
				Message msg=new Message();
				msg.what=1000;
				msg.obj=message;
				activity.handler.sendMessage(msg);
			}else{
				String result=object.getString("result");
				// The chained assignment stores the same rows string in the field and in the
				// local.
				String rows=activity.newJson=new JSONObject(result).getString("rows");
				HistoryStore.saveCache(activity.context, "ins_new", activity.newJson);
				activity.parseInspirations(rows);
				// Raised only after parsing succeeds, so a failed parse makes the next call ask
				// for the same start again.
				activity.inspirationPage++;
				activity.handler.sendEmptyMessage(204);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as fetchInspirations for the hot-package feed: cache key "ins_hotpackage", buffer
	 * hotPackagesBuffer, success code 201, failure code 1000.
	 */
	static void fetchHotPackages(MainActivity activity){
		HttpHelper httpHelper=new HttpHelper();
		try {
			String response=httpHelper.request("/inspirationpackage/hotPackage", 0, "mr", "10", "start",
					Integer.toString(activity.hotPackagePage+1), "userToken", UserSession.getInstance().getToken());
			JSONObject object=new JSONObject(response);
			int status=object.getInt("status");
			String message=object.getString("message");
			if(status!=0){
				Message msg=new Message();
				msg.what=1000;
				msg.obj=message;
				activity.handler.sendMessage(msg);
			}else{
				String result=object.getString("result");
				String rows=activity.hotPackageJson=new JSONObject(result).getString("rows");
				HistoryStore.saveCache(activity.context, "ins_hotpackage", activity.hotPackageJson);
				activity.parseHotPackages(rows);
				activity.hotPackagePage++;
				activity.handler.sendEmptyMessage(201);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow for hot products: cache key "ins_hotproduct", buffer hotProductsBuffer, success
	 * code 202. The rows become maps instead of ProductDetail objects.
	 */
	static void fetchHotProducts(MainActivity activity){
		HttpHelper httpHelper=new HttpHelper();
		try {
			String response=httpHelper.request("/inspirationproduct/hotProduct", 0, "mr", "10", "start",
					Integer.toString(activity.hotProductPage+1), "userToken", UserSession.getInstance().getToken());
			JSONObject object=new JSONObject(response);
			int status=object.getInt("status");
			String message=object.getString("message");
			if(status!=0){
				Message msg=new Message();
				msg.what=1000;
				msg.obj=message;
				activity.handler.sendMessage(msg);
			}else{
				String result=object.getString("result");
				String rows=activity.hotProductJson=new JSONObject(result).getString("rows");
				HistoryStore.saveCache(activity.context, "ins_hotproduct", activity.hotProductJson);
				activity.parseHotProducts(rows);
				activity.hotProductPage++;
				activity.handler.sendEmptyMessage(202);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a new thread on every call; each call sends whatever inspirationPage is at that
	 * moment.
	 */
	final void loadInspirations(){
		new Thread(new InspirationLoader2(this)).start();
	}
   	/**
   	 * Applies a favorite change made on a detail screen to the visible row and its model item. The
   	 * row's child index is position - firstVisiblePosition + 6. The count shown in the itemId view
   	 * is read, flag is added to it, and the result is written back. Example: the view shows "12"
   	 * and flag is -1, so "11" goes into the model and the view. listMode picks the model list and
   	 * the icon pair.
   	 */
   	private void updateFavorite(int position,ListView listView,boolean isFavorite,int imageIcon,int itemId,int flag){
   		View v_position=listView.getChildAt(position - listView.getFirstVisiblePosition() + 6);
		// Nothing changes when the row is off screen (no child at that index) or when position is
		// -1, which onActivityResult passes when the extra is missing.
		if (v_position==null||position<0) {
		    return;
		} else { 
           TextView itemNumTextView=(TextView) v_position.findViewById(itemId);
		   ImageView favoriteImageView = (ImageView)v_position.findViewById(imageIcon);
		   if(itemNumTextView!=null){
        	   // The view text must be a plain integer, or parseInt throws NumberFormatException.
        	   int coll=Integer.parseInt(itemNumTextView.getText().toString());
        	   coll+=flag;
        	   if(listMode==1){
        		   if(hotPackages.size()>0){
        			   // For ProductDetail items the favorite count lives in the price slot, which
        			   // the parse methods fill from favNum.
        			   hotPackages.get(position).setPrice(coll+"");
                	   hotPackages.get(position).setFavorite(isFavorite);
        		   }
        		   if(favoriteImageView!=null) {
        				if(isFavorite){
        					favoriteImageView.setBackgroundResource(R.drawable.actionbar_btn5);
        				}else{
        					favoriteImageView.setBackgroundResource(R.drawable.actionbar_btn);
        				}
        			}
        	   }else if(listMode==2){
        		   if(hotProducts.size()>0){
        			   hotProducts.get(position).put("favNum",coll+"");
                	   hotProducts.get(position).put("isFavorite",isFavorite);
        		   }
        		   if(favoriteImageView!=null) {
        				if(isFavorite){
        					favoriteImageView.setBackgroundResource(R.drawable.lovemaker);
        				}else{
        					favoriteImageView.setBackgroundResource(R.drawable.love);
        				}
        			}
        	   }else{
        		   if(inspirations.size()>0){
        			   inspirations.get(position).setPrice(coll+"");
              	       inspirations.get(position).setFavorite(isFavorite);
        		   }
        		   if(favoriteImageView!=null) {
      					if(isFavorite){
      						favoriteImageView.setBackgroundResource(R.drawable.actionbar_btn5);
      					}else{
      						favoriteImageView.setBackgroundResource(R.drawable.actionbar_btn);
      					}
      				}
        	   }
        	   itemNumTextView.setText(coll+"");
		 	}
		}
   	}

	/**
	 * Replaces the whole ad list, since ads have no paging. An empty string leaves adItems
	 * unchanged. A JSONException from parseAds is thrown before the copy, so the old ads stay.
	 */
	static void applyCachedAds(MainActivity activity, String json){
		boolean empty=json.isEmpty();
		try {
			if(!empty){
				activity.parseAds(json);
				activity.adItems.clear();
				for(int i=0;i<activity.adBuffer.size();i++){
					activity.adItems.add(activity.adBuffer.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds layout with one inflated item per tag. Each click listener captures its own tag
	 * string, and each new TextView is also appended to tagTextViews.
	 */
	static void fillTags(MainActivity activity, List<String> tags, LinearLayout layout){
		// The margin is 20 px on the left, set on the shared tagParams before any item uses it.
		activity.tagParams.setMargins(20, 0, 0, 0);
		layout.removeAllViews();
		for(int i=0;i<tags.size();i++){
			View tagView=LayoutInflater.from(activity).inflate(R.layout.hot_content_item, null);
			TextView tagText=(TextView) tagView.findViewById(R.id.tv);
			LinearLayout tagLayout=(LinearLayout) tagView.findViewById(R.id.lin);
			tagLayout.setLayoutParams(activity.tagParams);
			tagText.setText(tags.get(i));
			activity.tagTextViews.add(tagText);
			String tag=tags.get(i).toString();
			tagText.setOnClickListener(new TagClickListener(activity, tag));
			layout.addView(tagLayout);
		}
	}

	/**
	 * The ad response has no paging; the "result" value itself is the array. It is cached under
	 * "ins_ad", parsed into adBuffer, and 203 is posted.
	 */
	static void fetchAds(MainActivity activity){
		HttpHelper httpHelper=new HttpHelper();
		try {
			String response=httpHelper.request("/inspirationad/ad", 0);
			JSONObject object=new JSONObject(response);
			int status=object.getInt("status");
			String message=object.getString("message");
			if(status!=0){
				Message msg=new Message();
				msg.what=1000;
				msg.obj=message;
				activity.handler.sendMessage(msg);
			}else{
				String result=activity.adJson=object.getString("result");
				HistoryStore.saveCache(activity.context, "ins_ad", activity.adJson);
				activity.parseAds(result);
				activity.handler.sendEmptyMessage(203);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void loadHotPackages(){
		new Thread(new HotPackageLoader(this)).start();
    }

	/**
	 * Clears the shown list only when inspirationPage is 1, so the first page replaces old rows
	 * and later pages append. Only this feed calls notifyDataSetChanged, and only while listMode
	 * is 0.
	 */
	static void applyCachedInspirations(MainActivity activity, String json){
		boolean empty=json.isEmpty();
		try {
			if(!empty){
				activity.parseInspirations(json);
				if(activity.inspirationPage==1){
					activity.inspirations.clear();
				}
				for(int i=0;i<activity.inspirationsBuffer.size();i++){
					activity.inspirations.add(activity.inspirationsBuffer.get(i));
				}
				if(activity.listMode==0){
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the loadAds gate again so the next shake or call can start another ad fetch.
	 */
	static void enableRefresh(MainActivity activity, boolean enabled){
		activity.refreshEnabled=true;
	}

	/**
	 * Starts a UniqueVisitorTask for url on its own thread.
	 */
	public final void loadUrlInBackground(String url) {
		new Thread(new UniqueVisitorTask(this, url)).start();
	}
	final void loadHotProducts(){
		new Thread(new HotProductLoader(this)).start();
	}

	/**
	 * Same replace-or-append rule as applyCachedInspirations, keyed on hotPackagePage. It does not
	 * notify the adapter.
	 */
	static void applyCachedHotPackages(MainActivity activity, String json){
		boolean empty=json.isEmpty();
		try {
			if(!empty){
				activity.parseHotPackages(json);
				if(activity.hotPackagePage==1){
					activity.hotPackages.clear();
				}
				for(int i=0;i<activity.hotPackagesBuffer.size();i++){
					activity.hotPackages.add(activity.hotPackagesBuffer.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each ad object into a map with four keys. albumName goes through Html.fromHtml, so an
	 * entity such as "&amp;" is stored as "&". A missing key throws JSONException partway through,
	 * leaving the buffer partly filled.
	 */
	final void parseAds(String json) throws JSONException{
		adBuffer.clear();
		JSONArray items=new JSONArray(json);
		for(int i=0;i<items.length();i++){
			JSONObject jsonObject = items.getJSONObject(i);
			Map<String, Object> itemMap = new HashMap<String, Object>();
			String imageUrl = jsonObject.getString("albumImageUrl");
			itemMap.put("albumImageUrl", imageUrl);
			String activityId = jsonObject.getString("activityId");
			itemMap.put("activityId", activityId);
			String albumName = jsonObject.getString("albumName");
			itemMap.put("albumName", Html.fromHtml(albumName.toString()).toString());
			String activityType = jsonObject.getString("activityType");
			itemMap.put("activityType", activityType);
			adBuffer.add(itemMap);
		}
	}
	/**
	 * Starts a fetch only while refreshEnabled is true and clears it first, so overlapping calls
	 * do not start a second fetch.
	 */
	final void loadAds(){
	   	if(refreshEnabled){
	   		refreshEnabled=false;
		    new Thread(new AdLoader(this)).start();
	   	}
	}

	/**
	 * Same replace-or-append rule keyed on hotProductPage. It does not notify the adapter.
	 */
	static void applyCachedHotProducts(MainActivity activity, String json){
		boolean empty=json.isEmpty();
		try {
			if(!empty){
				activity.parseHotProducts(json);
				if(activity.hotProductPage==1){
					activity.hotProducts.clear();
				}
				for(int i=0;i<activity.hotProductsBuffer.size();i++){
					activity.hotProducts.add(activity.hotProductsBuffer.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one ProductDetail per row. The local img_url actually holds packageId, price holds
	 * favNum, and imageText holds packageType, which the open* methods later parse as an int. The
	 * title is HTML-unescaped.
	 */
	final void parseInspirations(String json) throws JSONException{
		inspirationsBuffer.clear();
		JSONArray items=new JSONArray(json);
		for(int i=0;i<items.length();i++){
			JSONObject item=items.getJSONObject(i);
			String img_url=item.getString("packageId");
			String title=item.getString("packageTitle");
			String scrshot=item.getString("packageImage");
			String price=item.getString("favNum");
			String favoriteId=item.getString("favoriteId");
			String imageText=item.getString("packageType");
			boolean isFavorite=item.getBoolean("isFavorite");
			ProductDetail product=new ProductDetail(img_url,Html.fromHtml(title.toString()).toString(),price,scrshot,favoriteId,isFavorite,imageText);
			inspirationsBuffer.add(product);
		}
	}

	/**
	 * Runs a BackgroundLoader for this activity on a new thread.
	 */
	static void startBackgroundLoader(MainActivity activity){
		new Thread(new BackgroundLoader(activity)).start();
	}

	/**
	 * Same row layout and mapping as parseInspirations, filling hotPackagesBuffer.
	 */
	final void parseHotPackages(String json) throws JSONException{
		hotPackagesBuffer.clear();
		JSONArray items=new JSONArray(json);
		for(int i=0;i<items.length();i++){
			JSONObject item=items.getJSONObject(i);
			String img_url=item.getString("packageId");
			String title=item.getString("packageTitle");
			String scrshot=item.getString("packageImage");
			String price=item.getString("favNum");
			String favoriteId=item.getString("favoriteId");
			String imageText=item.getString("packageType");
			boolean isFavorite=item.getBoolean("isFavorite");
			ProductDetail product=new ProductDetail(img_url,Html.fromHtml(title.toString()).toString(),price,scrshot,favoriteId,isFavorite,imageText);
			hotPackagesBuffer.add(product);
		}
	}

	/**
	 * Opens the detail screen for a hot package: packageType 0 or 1 goes to JinNangInfoActivity
	 * and 2 to JinNangInfoActivity13. The position travels as collInspirationPosition, so the
	 * screen's result, which is checked for code 4 in onActivityResult, can reach updateFavorite
	 * for the same row.
	 */
	static void openHotPackage(MainActivity activity, int position){
		if(activity.hotPackages.size()>0){
			Intent intent;
			switch(Integer.parseInt(activity.hotPackages.get(position).getPackageType())){
				case 0:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 1:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 2:
					intent=new Intent(activity, JinNangInfoActivity13.class);
					break;
				default:
					intent=null;
					break;
			}
			intent.putExtra("name", activity.hotPackages.get(position).getTitle());
			intent.putExtra("id", activity.hotPackages.get(position).getId());
			intent.putExtra("collInspirationPosition", position);
			intent.putExtra("fromType", "1");
			activity.startActivityForResult(intent, 4);
		}
	}

	/**
	 * Both "price" and "orgPrice" are filled from productPrice. The imageText field is itself a
	 * JSON array in string form; only its first entry's attributeImageUrl is used, for both image
	 * keys. With an empty array those keys are absent from the map.
	 */
	final void parseHotProducts(String json) throws JSONException{
		hotProductsBuffer.clear();
		JSONArray items=new JSONArray(json);
		for(int i=0;i<items.length();i++){
			JSONObject item=items.getJSONObject(i);
			Map<String, Object> product = new HashMap<String, Object>();
			product.put("platform", item.getString("platform"));
			product.put("favNum", item.getString("favNum"));
			product.put("productId", item.getString("productId"));
			product.put("favoriteId", item.getString("favoriteId"));
			product.put("isFavorite", item.getBoolean("isFavorite"));
			product.put("productName", Html.fromHtml(item.getString("productName").toString()).toString());
			product.put("productUrl", item.getString("productUrl"));
			product.put("price", item.getString("productPrice"));
			product.put("orgPrice", item.getString("productPrice"));
			product.put("packageId", item.getString("packageId"));
			product.put("packageTitle", item.getString("packageTitle"));
			product.put("packageType", item.getString("packageType"));
			String imageText=item.getString("imageText");
			JSONArray images=new JSONArray(imageText);
			if(images.length()>0){
				JSONObject image=images.getJSONObject(0);
				product.put("imageUrl",image.getString("attributeImageUrl"));
				product.put("bigImageUrl",image.getString("attributeImageUrl"));
			}
			hotProductsBuffer.add(product);
		}
	}

	/**
	 * Like openHotPackage, but also sends productId and isScrol=true. The position goes as
	 * collProductPosition, so onActivityResult takes its product branch. A slide-in animation
	 * follows the launch.
	 */
	static void openHotProduct(MainActivity activity, int position){
		if(activity.hotProducts.size()>0){
			Intent intent;
			switch(Integer.parseInt(activity.hotProducts.get(position).get("packageType").toString())){
				case 0:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 1:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 2:
					intent=new Intent(activity, JinNangInfoActivity13.class);
					break;
				default:
					intent=null;
					break;
			}
			intent.putExtra("name", activity.hotProducts.get(position).get("packageTitle").toString());
			intent.putExtra("id", activity.hotProducts.get(position).get("packageId").toString());
			intent.putExtra("proId", activity.hotProducts.get(position).get("productId").toString());
			intent.putExtra("isScrol", true);
			intent.putExtra("collProductPosition", position);
			intent.putExtra("fromType", "1");
			activity.startActivityForResult(intent, 4);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	/**
	 * Same screen choice as openHotPackage, using the inspirations list.
	 */
	static void openInspiration(MainActivity activity, int position){
		if(activity.inspirations.size()>0){
			Intent intent;
			switch(Integer.parseInt(activity.inspirations.get(position).getPackageType())){
				case 0:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 1:
					intent=new Intent(activity, JinNangInfoActivity.class);
					break;
				case 2:
					intent=new Intent(activity, JinNangInfoActivity13.class);
					break;
				default:
					intent=null;
					break;
			}
			intent.putExtra("name", activity.inspirations.get(position).getTitle());
			intent.putExtra("id", activity.inspirations.get(position).getId());
			intent.putExtra("collInspirationPosition", position);
			intent.putExtra("fromType", "1");
			activity.startActivityForResult(intent, 4);
		}
	}

	/**
	 * The handler holds the activity through a WeakReference. Its first message, code 1, is sent
	 * 3000 ms later. The starting page Integer.MAX_VALUE / 2 equals 1073741823.
	 */
	static void startBannerAutoScroll(MainActivity activity){
		activity.bannerHandler=new BannerAutoScrollHandler(new WeakReference<MainActivity>(activity));
		activity.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(activity));
		//从中间位置开始，使轮播图可以向两边滑动
		activity.bannerPager.setCurrentItem(Integer.MAX_VALUE / 2);
		activity.bannerHandler.sendEmptyMessageDelayed(1, 3000L);
	}

	/**
	 * Builds one dot per ad and highlights the dot at currentBannerIndex % adItems.size().
	 * Example: with 3 ads and index 7, dot 1 is focused. With no ads the loop body never runs, so
	 * the modulo by zero is never evaluated.
	 */
	static void initIndicatorDots(MainActivity activity){
		activity.indicatorDots=new LinkedList<ImageView>();
		LinearLayout.LayoutParams dotParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Every side gets a margin of 2.0 through the dpToPx call.
		dotParams.setMargins(com.baidu.android.pushservice.a.b.c.dpToPx(activity, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(activity, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(activity, 2.0F),
				com.baidu.android.pushservice.a.b.c.dpToPx(activity, 2.0F));
		activity.indicatorDots.clear();
		LinearLayout dotLayout=(LinearLayout) activity.bannerView.findViewById(R.id.points);
		// Old dots are removed first, so calling this again does not stack a second row of dots.
		dotLayout.removeAllViewsInLayout();
		for(int i=0;i<activity.adItems.size();i++){
			ImageView dot=new ImageView(activity);
			if(i==activity.currentBannerIndex%activity.adItems.size()){
				dot.setBackgroundResource(R.drawable.page_indicator_focused15);
			}else{
				dot.setBackgroundResource(R.drawable.page_indicator_unfocused15);
			}
			dot.setLayoutParams(dotParams);
			activity.indicatorDots.add(dot);
			dotLayout.addView(dot);
		}
	}

	/**
	 * Runs a PageViewTask for url on a new thread.
	 */
	public final void loadUrl(final String url) {
		new Thread(new PageViewTask(this, url)).start();
	}
	/**
	 * Runs a DataSubmitTask for url and type on a new thread.
	 */
	public final void loadUrlWithType(final String url, final int type) {
		new Thread(new DataSubmitTask(this, url, type)).start();
	}
    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
	/**
	 * Result 4 comes from the package and product detail screens. When collInspirationPosition is
	 * missing (-1), the product view ids and collProNum are used; otherwise the inspiration ids
	 * and numIns. Result 30 resets all three feeds and loads each from its first page again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4) {
			if (data.getIntExtra("collInspirationPosition", -1)==-1) {
				updateFavorite(data.getIntExtra("collProductPosition", -1),listView,data.getBooleanExtra("isCollPro", false),
					R.id.favorite_product,R.id.productimage_collection,data.getIntExtra("collProNum", -1));
			}else{
				updateFavorite(data.getIntExtra("collInspirationPosition", -1),listView,data.getBooleanExtra("isCollIns", false),
						R.id.gridView1_number,R.id.tv_content,data.getIntExtra("numIns", -1));
			}
		} else if(resultCode==30){
			// With the pages back at 0, each fetch sends start "1" and ends at page 1, so
			// applyCached* clears the old rows.
			inspirationPage=0;
			hotPackagePage=0;
			hotProductPage=0;
			loadInspirations();
			loadHotPackages();
			loadHotProducts();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// A logged-in user goes to the personal center with request code 30, which can return
			// result 30 to reload the feeds; otherwise the login screen opens with no result
			// expected.
			case R.id.person_center_button:
				Intent intent2=new Intent();
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(UserSession.getInstance().isLoggedIn()){
					intent2.setClass(this, ManCenterActivity.class);
					startActivityForResult(intent2, 30);
				}else{
					intent2.setClass(this, LoginActivity.class);
					startActivity(intent2);
				}
				break;
			// The label, the toggle and the arrow all open or close the menu, and both bar copies
			// are updated together with menuOpen.
			case R.id.type_label:
			case R.id.type_toggle:
			case R.id.belowtitlebar_menuarrow:
				if(menuOpen){
					menuLayout.setVisibility(View.INVISIBLE);
					menuArrow.setBackgroundResource(R.drawable.jiantou2);
					typeArrowText.setVisibility(View.VISIBLE);
					headerMenuLayout.setVisibility(View.INVISIBLE);
					headerMenuArrow.setBackgroundResource(R.drawable.jiantou2);
					headerTypeArrowText.setVisibility(View.VISIBLE);
					menuOpen=false;
				}else{
					menuLayout.setVisibility(View.VISIBLE);
					menuArrow.setBackgroundResource(R.drawable.jiantou4);
					typeArrowText.setVisibility(View.INVISIBLE);
					headerMenuLayout.setVisibility(View.VISIBLE);
					headerMenuArrow.setBackgroundResource(R.drawable.jiantou4);
					headerTypeArrowText.setVisibility(View.INVISIBLE);
					menuOpen=true;
				}
				break;
			// Swaps the label and the alternate text on both copies, then maps the new label to
			// searchType and its hint. Example: label "全网" with swap "闪购" becomes "闪购", so
			// searchType turns "preferential". A label matching none of the three leaves
			// searchType and the hint unchanged. The menu is closed afterwards.
			case R.id.type_swap_text:
				CharSequence tempString=typeLabel.getText();
				typeLabel.setText(typeSwapText.getText());
				headerTypeLabel.setText(typeSwapText.getText());
				typeSwapText.setText(tempString);
				headerTypeSwapText.setText(tempString);
				String typeString=typeLabel.getText().toString();
				if(typeString.equals("全网")){
					searchType="wisdom";
					typeHint.setText(R.string.prompt_text);
					headerTypeHint.setText(R.string.prompt_text);
				}else if(typeString.equals("闪购")){
					searchType="preferential";
					typeHint.setText(R.string.flashBuy_text);
					headerTypeHint.setText(R.string.flashBuy_text);
				}else if(typeString.equals("锦囊")){
					searchType="inspiration";
					typeHint.setText(R.string.inspiration_text);
					headerTypeHint.setText(R.string.inspiration_text);
				}
				menuLayout.setVisibility(View.INVISIBLE);
				menuArrow.setBackgroundResource(R.drawable.jiantou2);
				typeArrowText.setVisibility(View.VISIBLE);
				headerMenuLayout.setVisibility(View.INVISIBLE);
				headerMenuArrow.setBackgroundResource(R.drawable.jiantou2);
				headerTypeArrowText.setVisibility(View.VISIBLE);
				menuOpen=false;
				break;
			case R.id.type_hint:
				Intent intent=new Intent();
				intent.setClass(this, SearchLenovoActivity.class);
				intent.putExtra("isSearchType", searchType);
				startActivity(intent);
				break;
			// Each tap makes a new recognizer. Any earlier one is cancelled and destroyed first,
			// so only one is listening. The popup is placed at y = h/2 + h/10 and then resized to
			// h/2. Example: h = 1920 gives y = 1152 and a height of 960.
			case R.id.titlebar_voice:
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				final int screenWidth = dm.widthPixels;
				final int screenHeight = dm.heightPixels;
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View popupView = inflater.inflate(R.layout.popupwindow_voice, null);
				voicePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// A PopupWindow needs a background drawable before outside touches and the back
				// key can dismiss it on older Android versions.
				voicePopup.setBackgroundDrawable(new BitmapDrawable());
				voiceIcon=	(ImageView) popupView.findViewById(R.id.voice_icon);
				SpeechUtility.createUtility(this, "appid=" + "IFLYTEK_APP_ID");
				if(speechRecognizer!=null){
					speechRecognizer.cancel();
					speechRecognizer.destroy();
				}
				// The recognizer parameters must be set before startListening, and results go to
				// recognizerListener.
				speechRecognizer=SpeechRecognizer.createRecognizer(this, initListener);
				speechRecognizer.setParameter("domain", "iat");
				speechRecognizer.setParameter("language", "zh_cn");
				speechRecognizer.setParameter("asr_ptt", "0");
				speechRecognizer.setParameter("accent", "mandarin");
				speechRecognizer.startListening(recognizerListener);
				voicePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, screenHeight/2+screenHeight/10);
				voicePopup.setHeight(screenHeight/2);
				voicePopup.setFocusable(true);
				voicePopup.setOutsideTouchable(true);
				voicePopup.update(-1, screenHeight/2);
				voicePopup.isShowing();
				break;
			case R.id.business:
			case R.id.tobusiness:
				Intent intent4=new Intent();
				intent4.setClass(this, BusinessActivity.class);
				startActivity(intent4);
				break;
			// Following brands requires a login; without one a toast is shown and nothing opens.
			case R.id.add_businesstext:
				if (!UserSession.getInstance().isLoggedIn()) {
					ToastUtil.showToast(this, "你还没登录哦", 0);
					return;
				}
				Intent intent6=new Intent(this, AttentionBrandActivity.class);
				startActivity(intent6);
				break;
			// A list's first page is fetched only if that list has never loaded (page 0).
			// Switching back to a loaded tab just redraws it.
			// The tab row inside the list switches lists like the floating tab bar.
			case R.id.new_kits:
			// The wisdomTab field is bound to loadproductButton and selects mode 0. Only its own
			// background and color change to the "2" variant.
			case R.id.loadproductButton:
				if(inspirationPage==0){
					loadInspirations();
				}
				listMode=0;
				adapter.notifyDataSetChanged();
				wisdomTab.setBackgroundResource(R.drawable.listtab_left2);
				preferentialTab.setBackgroundResource(R.drawable.listtab_center);
				inspirationTab.setBackgroundResource(R.drawable.listtab_right);
				wisdomTab.setTextColor(resources.getColor(R.color.list_tab_text2));
				preferentialTab.setTextColor(resources.getColor(R.color.list_tab_text));
				inspirationTab.setTextColor(resources.getColor(R.color.list_tab_text));
				break;
			// Selects mode 1, hot packages, which is shown on the tab held in preferentialTab.
			case R.id.hot_kits:
			case R.id.header_wisdomtab:
				if(hotPackagePage==0){
					loadHotPackages();
				}
				listMode=1;
				adapter.notifyDataSetChanged();
				wisdomTab.setBackgroundResource(R.drawable.listtab_left);
				preferentialTab.setBackgroundResource(R.drawable.listtab_center2);
				inspirationTab.setBackgroundResource(R.drawable.listtab_right);
				wisdomTab.setTextColor(resources.getColor(R.color.list_tab_text));
				preferentialTab.setTextColor(resources.getColor(R.color.list_tab_text2));
				inspirationTab.setTextColor(resources.getColor(R.color.list_tab_text));
				break;
			// Selects mode 2, hot products, which is shown on the tab held in inspirationTab.
			case R.id.hot_baby:
			case R.id.header_inspirationtab:
				if(hotProductPage==0){
					loadHotProducts();
				}
				listMode=2;
				adapter.notifyDataSetChanged();
				wisdomTab.setBackgroundResource(R.drawable.listtab_left);
				preferentialTab.setBackgroundResource(R.drawable.listtab_center);
				inspirationTab.setBackgroundResource(R.drawable.listtab_right2);
				inspirationTab.setTextColor(resources.getColor(R.color.list_tab_text2));
				wisdomTab.setTextColor(resources.getColor(R.color.list_tab_text));
				preferentialTab.setTextColor(resources.getColor(R.color.list_tab_text));
				break;
			case R.id.buttonBarLayout_x:
				ToastUtil.showToast(this, "功能正在开发中", 0);
				break;
			case R.id.buttonSearchLayout:
				Intent intent7=new Intent();
				intent7.setClass(this, WonderfulPlanActivity.class);
				startActivity(intent7);
				break;
			// Hides the floating bars and jumps to the top, where the header copy of the bar is
			// visible again.
			case R.id.backTopLayout:
				menuView.setVisibility(View.GONE);
				tabBarView.setVisibility(View.GONE);
				listView.setSelectionFromTop(0, 0);
				break;
		}
	}
	/**
	 * Order matters here: the views are found, both headers are added, the adapter is set, both
	 * bar copies are wired, the ad fetch starts, the HistoryStore cache and upload tasks start,
	 * and the 60 s refresh is scheduled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader=new ImageLoader(this);
		resources=getResources();
		sensorManager =(SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		setContentView(R.layout.activity_main);
		loginBarLayout=(LinearLayout) findViewById(R.id.LogInBarLayout);
		topBarHelper=new NetworkMonitor(this, loginBarLayout);
		UserSession.getInstance().fetchAds();
		rootLayout = (RelativeLayout) findViewById(R.id.root_mainlist);
		listView = (MyListView)findViewById(R.id.activity_main_listview_x);
		mainLayout=(LinearLayout) findViewById(R.id.header_swaplayout);
		backToTopButton=(ImageView) findViewById(R.id.backTopLayout);
		backToTopButton.setOnClickListener(this);
		backToTopButton.setVisibility(View.INVISIBLE);
		menuView=findViewById(R.id.mainlist_titlebarLayout);
		tabBarView=findViewById(R.id.listtabbarLayout);
		View seachLayout=View.inflate(this, R.layout.activity_main_header_x, null);
		personButton=(ImageView) seachLayout.findViewById(R.id.person_center_button);
		personButton.setOnClickListener(this);
		headerView=View.inflate(this, R.layout.activity_main_header, null);
		headerTabLayout=(LinearLayout) headerView.findViewById(R.id.header_swaplayout);
		// Headers are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(seachLayout);
		listView.addHeaderView(headerView);
		// Hands the floating title bar, the tab bar and the back-to-top button to the list.
		listView.setHintViews(menuView, tabBarView, backToTopButton);
		listView.setRefreshListener(new ProductPullRefreshListener(this));
		context=this;
        bitmapUtils=new BitmapUtils(context);
		adapter=new ProductListAdapter(this,this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainItemClickListener(this));
		Intent intent2=getIntent();
		Bundle extras2=intent2.getExtras();
		// Only a launch carrying the extra welcome=1 starts a version check.
		if (extras2 != null) { 	
			int flag2=extras2.getInt("welcome",0);
			if(flag2==1){
				AppUpdateManager mAppUpdateManager=new AppUpdateManager(this);
				ConnectivityManager connManager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetwork_info=connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				boolean isWifi=mNetwork_info.isConnected();
				mAppUpdateManager.startVersionCheck("http://business.example:90/config/version",1);
			}
		}
		// Wires the floating copy of the menu; the header copy below gets the same ids and the
		// same listener.
		menuLayout=(LinearLayout) menuView.findViewById(R.id.menu_layout);
		menuLayout.setVisibility(View.INVISIBLE);
		voiceButton=(ImageView) menuView.findViewById(R.id.titlebar_voice);
		menuArrow=(ImageView)  menuView.findViewById(R.id.belowtitlebar_menuarrow);
		menuArrow.setBackgroundResource(R.drawable.jiantou2);
		typeToggle=(TextView) menuView.findViewById(R.id.type_toggle);
		typeLabel=(TextView) menuView.findViewById(R.id.type_label);
		typeHint=(TextView) menuView.findViewById(R.id.type_hint);
        typeSwapText=(TextView) menuView.findViewById(R.id.type_swap_text);
		typeArrowText=(TextView) menuView.findViewById(R.id.type_arrow_text);
		// Clears every paint flag on the toggle's text.
		typeToggle.getPaint().setFlags(0);
		voiceButton.setOnClickListener(this);
		menuArrow.setOnClickListener(this);
		typeToggle.setOnClickListener(this);
		typeLabel.setOnClickListener(this);
		typeHint.setOnClickListener(this);
        typeSwapText.setOnClickListener(this);
		headerMenuLayout=(LinearLayout) headerView.findViewById(R.id.menu_layout);
		headerMenuLayout.setVisibility(View.INVISIBLE);
		headerVoiceButton=(ImageView) headerView.findViewById(R.id.titlebar_voice);
		headerMenuArrow=(ImageView)  headerView.findViewById(R.id.belowtitlebar_menuarrow);
		headerMenuArrow.setBackgroundResource(R.drawable.jiantou2);
		headerTypeToggle=(TextView) headerView.findViewById(R.id.type_toggle);
		headerTypeLabel=(TextView) headerView.findViewById(R.id.type_label);
		headerTypeHint=(TextView) headerView.findViewById(R.id.type_hint);
        headerTypeSwapText=(TextView) headerView.findViewById(R.id.type_swap_text);
		headerTypeArrowText=(TextView) headerView.findViewById(R.id.type_arrow_text);
		headerTypeToggle.getPaint().setFlags(0);
		headerVoiceButton.setOnClickListener(this);
		headerMenuArrow.setOnClickListener(this);
		headerTypeToggle.setOnClickListener(this);
		headerTypeLabel.setOnClickListener(this);
		headerTypeHint.setOnClickListener(this);
        headerTypeSwapText.setOnClickListener(this);
		// The tab bar starts in mode 0, with the first tab highlighted.
		wisdomTab=(TextView) tabBarView.findViewById(R.id.loadproductButton);
		preferentialTab=(TextView) tabBarView.findViewById(R.id.header_wisdomtab);
		inspirationTab=(TextView) tabBarView.findViewById(R.id.header_inspirationtab);
		wisdomTab.setOnClickListener(this);
		preferentialTab.setOnClickListener(this);
		inspirationTab.setOnClickListener(this);
		wisdomTab.setBackgroundResource(R.drawable.listtab_left2);
		preferentialTab.setBackgroundResource(R.drawable.listtab_center);
		inspirationTab.setBackgroundResource(R.drawable.listtab_right);
		wisdomTab.setTextColor(resources.getColor(R.color.list_tab_text2));
		preferentialTab.setTextColor(resources.getColor(R.color.list_tab_text));
		inspirationTab.setTextColor(resources.getColor(R.color.list_tab_text));
		loadAds();
		// Cached JSON is read back for each feed and reported with codes 300 (ads), 304 (new), 302
		// (hot packages) and 303 (hot products).
		HistoryStore.startArrayTask(context,"ins_ad", handler, adTimestamp, 300);
		HistoryStore.startArrayTask(context,"ins_new", handler, newTimestamp, 304);
		HistoryStore.startArrayTask(context,"ins_hotpackage", handler, hotPackageTimestamp, 302);
		HistoryStore.startArrayTask(context,"ins_hotproduct", handler, hotProductTimestamp, 303);
		HistoryStore.uploadBrowseHistory(context,handler ,cachedInspirations);
		HistoryStore.uploadLoginHistory(context,handler, cachedPackages);
		HistoryStore.uploadMallHits(context, handler, cachedProducts);
		HistoryStore.uploadInspirations(context, handler, cachedBrands);
		HistoryStore.uploadShareChannels(context, handler, cachedCoupons);
		HistoryStore.uploadWebRedirects(context, handler, cachedOrders);
		HistoryStore.uploadOrderStatus(context, handler, cachedComments);
		handler.postDelayed(refreshRunnable, 60000l);
	}
	/**
	 * The periodic runnable is removed first, and the recognizer is released so it stops listening
	 * after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(refreshRunnable);
		if(speechRecognizer!=null){
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer=null;
		}
		super.onDestroy();
	}
	/**
	 * A first back press shows a toast and stamps the time. A second press within 2000 ms exits
	 * the process. Example: presses at t and t+1500 exit, while t+2500 shows the toast again.
	 * Held-key repeats are ignored, and back always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
					ToastUtil.showToast(getApplicationContext(), "再按一次退出程序", 0);
					lastBackTime = System.currentTimeMillis();
				} else {
					System.exit(0);
				}   
			}
			return false;
		} else {
        	return super.onKeyDown(keyCode, event);
        } 
	}
	/**
	 * The accelerometer is unregistered so shakes do nothing while the screen is hidden.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.b.a.b.a(context);
        sensorManager.unregisterListener(this);
	}
    /**
     * The accelerometer is registered again at normal rate so shake detection resumes.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	com.b.a.b.b(context);
    	sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
    /**
     * A reading above 17 on any one axis counts as a shake, unless the isOffline check reports
     * true. Example: (3, 18, 9) triggers on y. The shake calls loadAds, which is gated by
     * refreshEnabled, and vibrates for 500 ms.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		//摇一摇刷新
		if (sensorType==Sensor.TYPE_ACCELEROMETER) {
			 if ((Math.abs(values[0])>shake_Threshold||Math.abs(values[1])>shake_Threshold||Math.abs(values[2])>shake_Threshold)&&!com.handmark.pulltorefresh.library.a_2.isOffline(getApplicationContext())) {
				 loadAds();
				 vibrator.vibrate(500);
			 }
		 }
    }
    
	/**
	 * Starts network monitoring and stamps deviceTime for the browse record. If HistoryStore
	 * reports that the app was in the background, a new session time is taken and the background
	 * flag is cleared.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		topBarHelper.startMonitoring();
        UserSession.getInstance().refreshPushId();
		lastUserKey = HistoryStore.getDeviceId2(context);
		zeroFlag = "0";
		deviceTime = HistoryStore.currentTime();
		// The token is taken on the very first start, and later only if it changed after at least
		// one earlier start.
		if((!lastUserToken2.equals(UserSession.getInstance().getToken())&&startCount != 0)||firstStart){
			firstStart=false;
			lastUserToken2=UserSession.getInstance().getToken();
		}
		startCount ++;
		if(HistoryStore.isInBackground(context)){
    		sessionTime=HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, sessionTime);
        }
	}
	
	/**
	 * Closes the floating menu and saves a browse record from deviceTime to now. When the app is
	 * no longer in the foreground or the screen is off, the session ends: a login record from the
	 * saved login time to now is written, and the background flag is set.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		topBarHelper.stopMonitoring();
		menuLayout.setVisibility(View.INVISIBLE);
		typeArrowText.setVisibility(View.VISIBLE);
		menuOpen=false;
		leaveTime = HistoryStore.currentTime();
        HistoryStore.saveBrowseRecord(context, lastUserKey, zeroFlag, "", "", deviceTime, leaveTime, lastUserToken2);
		PowerManager powerManager=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn=powerManager.isScreenOn();
		if(!HistoryStore.isAppInForeground(getApplicationContext())||!isScreenOn){
			sessionEndTime = HistoryStore.currentTime();
			sessionTime = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, lastUserKey, zeroFlag, sessionTime, sessionEndTime, lastUserToken2);
			HistoryStore.saveBackgroundState(context, true, sessionTime);
        }
	}

 }
