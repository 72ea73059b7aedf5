/*
 * Opens the link passed in the intent in a WebView configured much like the share screen, with
 * zoom controls added, and records each visit, business visit and login session on stop. The back
 * key and the return button both close the activity without walking page history.
 * showTaokeItemDetailByItemId opens a product detail page through the Alibaba trade ItemService,
 * records a product view unless type is "10", and sends a tracking event with the item name and
 * platform.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.rallarix.mymall.R;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_webview_th)
public class WebThActivity extends MyBaseActivity {
	@ViewInject(R.id.net_web)
	WebView webView;
	@ViewInject(R.id.net_error)
    ImageView net_error;
	@ViewInject(R.id.net_refresh)
    ImageView net_refresh;
	@ViewInject(R.id.top_img)
	private ImageView topImg;
	@ViewInject(R.id.top_return)
	private TextView top_return;
	private LinearLayout noNetLin;
	private NetworkMonitor checkNet;
	private Context mContext = null;
	boolean isNetErr = false;

	@SuppressLint({ "DefaultLocale", "ShowToast", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs inside one try block, so a failure while inflating, injecting or
		// configuring the WebView is caught instead of crashing the activity.
		try{
		setContentView(R.layout.activity_webview_th);
		x.view().inject(this);
		noNetLin = (LinearLayout)findViewById(R.id.no_net_tip);
		checkNet = new NetworkMonitor(this,noNetLin);
		mContext = this;
		busName = getIntent().getStringExtra("name");
		lnk = getIntent().getStringExtra("");
		type = getIntent().getStringExtra("type");
		if(type==null) type="";
		atcId = getIntent().getStringExtra("");
		if(atcId==null) atcId="";
		// The article id "10.5" switches the top-bar image to the ali drawable.
		if(atcId.equals("10.5")) topImg.setImageResource(R.drawable.ali);
		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);		
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webView.loadUrl(lnk);
		webView.setWebViewClient(new WebThViewClient(this));
		webView.setWebChromeClient(new WebThChromeClient(this));
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), 2);
		}
	}
	String atcId = "";
	private String contentId = "";
	String type = "";
	@Event(value = R.id.top_return, type = View.OnClickListener.class)
	private void onReturnClick(View v) {
		finish();
	}
	
	@Event(value = R.id.net_refresh, type = View.OnClickListener.class)
	private void onRefreshClick(View v) {
		net_error.setVisibility(View.GONE);
		net_refresh.setVisibility(View.GONE);
		webView.loadUrl(lnk);
	}
	
	@Override
	protected void onDestroy() {
		setContentView(R.layout.activity_loading);
		super.onDestroy();
		if(handler!=null) handler.removeCallbacksAndMessages(null);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the share screen, the back key closes the activity even when the WebView has
		// earlier pages.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private String inTime,outTime;
	private String imei,userToken,loginInTime,loginOutTime,busName;
	String lnk;
	@Override
	protected void onStart() {
		super.onStart();
		// The session gets this activity's context before the token is read from it.
		UserSession.getInstance().setContext(mContext);
		imei = AppUtils.getImei(getApplicationContext());
		inTime = AppUtils.currentTime();
		userToken = UserSession.getInstance().getToken();
		if(AppUtils.isLoginPending(getApplicationContext())){
			loginInTime = AppUtils.currentTime();
			AppUtils.saveLoginState(getApplicationContext(), false, loginInTime);
		}		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		outTime = AppUtils.currentTime();
		AppUtils.saveVisit(getApplicationContext(), imei, atcId, contentId, type, inTime, outTime,userToken);
		// A business visit is saved only when a "name" extra was supplied.
		if(busName!=null) AppUtils.saveBusinessVisit(getApplicationContext(), imei, busName, inTime, outTime,userToken);
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// When the app is backgrounded or the screen is off, the login session is closed and
		// flagged pending so the next onStart begins a new one.
		if(!AppUtils.isAppForeground(getApplicationContext()) || !isScreenOn){
			loginOutTime = AppUtils.currentTime();
			loginInTime = AppUtils.getLastLoginTime(getApplicationContext());
			AppUtils.saveLogin(getApplicationContext(),imei, atcId, loginInTime, loginOutTime, userToken);
			AppUtils.saveLoginState(getApplicationContext(), true, loginInTime);
		}
	}
	protected long loadingTime;
	
	protected Handler handler = new WebThHandler(this);
	private final int MES_GET_INS_WEB = 200;
	private final int MES_ERR = 1000;
	private int pos;
	/**
	 * Scans from the last character down and fails on the first non-digit, so "123" is true and
	 * "12a" is false; an empty string is true because the loop never runs.
	 */
	public boolean isNumeric(String str){
		   int i = str.length();
		   while(--i >= 0){
			   char c = str.charAt(i);
			   if (c < '0' || c > '9')
				   return false;
		   }
		   return true;
		}
	public void showTaokeItemDetailByItemId(long itemId, int isv_code, String ItemName, String Platform){
		// Product views are recorded with code "6" for every type except "10".
		if(!type.equals("10")){
			AppUtils.recordItemView(getApplicationContext(), ""+itemId,"6");
		}
		ItemService service = AlibabaSDK.getService(ItemService.class);
		Map<String, String> extParams1 = new HashMap<String, String>();
		// Requests the H5 style of detail page from the trade service.
		extParams1.put("itemDetailViewType", "baichuanH5");//百川H5详情页面
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "";
		// Results of opening the detail page are delivered to TaokeCallback, which holds this
		// activity.
		service.showTaokeItemDetailByItemId(this , new TaokeCallback(this)
							, null
			,itemId,isv_code,extParams1, taokeParams);
		Map<String, String> trackParams = new HashMap<String, String>();
		trackParams.put("", ItemName);
		trackParams.put("platform", Platform);
		// The tracking event is sent right after the detail request is made, using the activity's
		// type and article id.
		UserSession.getInstance().trackEvent(mContext, type, ""+atcId, trackParams);
	}
	
}
