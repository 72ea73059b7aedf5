/*
 * Shows a web page in a WebView and lets the user share the product it describes through a share
 * dialog. The intent supplies the link, title and product fields (sku, platform, name, price,
 * history price, image), which prepareContent later turns into per-platform share parameters. If
 * no price arrives, the share button is hidden and a background task fetches the details instead.
 * onStart and onStop bracket each visit with times and the login session, saved through AppUtils,
 * and onComplete stores a share record after a successful share.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.crash.CrashApplication;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.share.ShareContent;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.spring.HtmlUtils;

import java.util.HashMap;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_webview_share)
public class WebShareActivity extends MyBaseActivity implements PlatformActionListener,ShareContentProvider {
	@ViewInject(R.id.net_web)
	WebView webView;
	@ViewInject(R.id.net_error)
    ImageView net_error;
	@ViewInject(R.id.net_refresh)
    ImageView net_refresh;
	@ViewInject(R.id.coll)
    TextView coll;
	@ViewInject(R.id.top_title)
	private TextView topTitle;
	@ViewInject(R.id.top_return)
	private TextView top_return;
	private LinearLayout noNetLin;
	private NetworkMonitor checkNet;
	private Context mContext = null;
	/**
	 * Becomes true only when the "bussiness" extra is exactly "1"; any other value, or no extra,
	 * leaves it false.
	 */
	private boolean isBussiness = false;
	boolean isNetErr = false;
	/**
	 * prepareContent parses price and hisPrice as floats, so both must hold numeric text by the
	 * time the share dialog is opened.
	 */
	String skuId="",platform="",productName="",price="",hisPrice="",imageUrl="";
	ShareDialog share=null;
	private String atcId = "";
	@Override
	@SuppressLint({ "DefaultLocale" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_share);
		x.view().inject(this);
		noNetLin = (LinearLayout)findViewById(R.id.no_net_tip);
		checkNet = new NetworkMonitor(this,noNetLin);
		mContext = this;
		ShareSDK.initSDK(this);
		lnk = getIntent().getStringExtra("");
		String busName = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");
		// Normalised to "" so the many type.equals("10") checks below can be called without a null
		// check.
		if(type==null) type="";
		atcId = getIntent().getStringExtra("");
		if(atcId==null) atcId="";
		skuId = getIntent().getStringExtra("");
		platform = getIntent().getStringExtra("platform");
		productName = getIntent().getStringExtra("productName");
		price = getIntent().getStringExtra("price");
		hisPrice = getIntent().getStringExtra("hisPrice");
		imageUrl = getIntent().getStringExtra("imageUrl");
		topTitle.setText(HtmlUtils.htmlUnescape(busName));
		// A missing price means the share data is incomplete, so the share button is hidden and
		// the details are loaded on a separate thread by DetailInfoTask.
		if(price==null){
			coll.setVisibility(View.GONE);
			getDetailInfo();
		}
		String inBusiness = getIntent().getStringExtra("bussiness");
		if(inBusiness!=null&&inBusiness.equals("1")){
			isBussiness = true;
		}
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
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		// An empty link skips loading, leaving the WebView blank until the refresh button is
		// tapped.
		if(lnk.length()>0) webView.loadUrl(lnk);
		webView.setWebViewClient(new WebShareViewClient(this));
		webView.setWebChromeClient(new WebShareChromeClient(this));
	}
	String type = "";
	@Event(value = R.id.top_return, type = View.OnClickListener.class)
	private void onReturnClick(View v) {
		// The top-bar return walks back through the page history first and closes the activity
		// only when there is no earlier page.
		if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
        	finish();
        }
	}
	
	@Event(value = R.id.net_refresh, type = View.OnClickListener.class)
	private void onRefreshClick(View v) {
		net_error.setVisibility(View.GONE);
		net_refresh.setVisibility(View.GONE);
		webView.loadUrl(lnk);
	}
	
	@Event(value = R.id.coll, type = View.OnClickListener.class)
	private void onCollClick(View v) {
		// A fresh dialog is built on every tap; this activity is both its content provider, so
		// prepareContent fills the platform-specific fields, and its listener, so onComplete runs
		// after a successful share.
		share = new ShareDialog(this);
		share.setActionListener((PlatformActionListener) this);
		ShareContent content = new ShareContent();
		share.setContentProvider(this);
		share.setShareContent(content);
		share.prepare();
		share.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Event(value = R.id.top_close, type = View.OnClickListener.class)
	private void onCloseClick(View v) {
		finish();
	};
	@Override
	protected void onDestroy() {
		setContentView(R.layout.activity_loading);
		super.onDestroy();
		// Drops any pending messages so the handler does not act on an activity that is being
		// destroyed.
		if(handler!=null) handler.removeCallbacksAndMessages(null);
		ShareSDK.stopSDK(this);
	}	
	
	public void getDetailInfo() {
		new Thread(new DetailInfoTask(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the top-bar return: it goes back in page history when
		// possible and otherwise finishes, returning false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	private String inTime,outTime;
	private String imei,userToken,loginInTime,loginOutTime;
	String lnk;
	@Override
	protected void onStart() {
		super.onStart();
		// Device id, entry time and token are captured here so onStop can save one visit record
		// spanning this start and stop.
		imei = AppUtils.getImei(getApplicationContext());
		inTime = AppUtils.currentTime();
		userToken = UserSession.getInstance().getToken();
		// When a login is pending, a new session start time is stored and the pending flag is
		// cleared.
		if(AppUtils.isLoginPending(getApplicationContext())){
			loginInTime = AppUtils.currentTime();
			AppUtils.saveLoginState(getApplicationContext(), false, loginInTime);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		outTime = AppUtils.currentTime();
		// Saves the visit for this article and sku with the entry time from onStart and the
		// current exit time.
		AppUtils.saveVisit(getApplicationContext(), imei, atcId, skuId, type, inTime, outTime,userToken);
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// When the app has gone to the background or the screen is off, the login session is
		// closed with its stored start time and marked pending, so the next onStart opens a new
		// one.
		if(!AppUtils.isAppForeground(getApplicationContext()) || !isScreenOn){
			loginOutTime = AppUtils.currentTime();
			loginInTime = AppUtils.getLastLoginTime(getApplicationContext());
			AppUtils.saveLogin(getApplicationContext(),imei, atcId, loginInTime, loginOutTime, userToken);
			AppUtils.saveLoginState(getApplicationContext(), true, loginInTime);
		}
	}
	protected long loadingTime;
	
	/**
	 * MES_GET_INS_WEB (200) and MES_ERR (1000) are the message codes this handler is set up to
	 * receive.
	 */
	protected Handler handler = new WebShareHandler(this);
	private final int MES_GET_INS_WEB = 200;
	private final int MES_ERR = 1000;
	@Override
	public void onCancel(Platform plat, int arg1) {
	}

	@Override
	public void onComplete(Platform plat, int arg1,HashMap<String, Object> arg2) {
		// The platform's string form is matched by substring to pick the label stored in the share
		// record; unmatched platforms keep their full string.
		String platform = plat.toString();
		if(platform.contains("tencent.qzone")){
			platform = "";
		}else if(platform.contains("wechat.friends")){
			platform = "";
		}else if(platform.contains("sina.weibo")){
			platform = "";
		}else if(platform.contains("wechat.moments")){
			platform = "";
		}else if(platform.contains("wechat.favorite")){
			platform = "";
		}else if(platform.contains("tencent.qq")){
			platform = "";
		}
		Toast.makeText(WebShareActivity.this, R.string.share_completed, Toast.LENGTH_SHORT).show();
		String userToken = UserSession.getInstance().getToken();
		String imei = AppUtils.getImei(CrashApplication.getContext());
		String inTime = AppUtils.currentTime();
		// The record uses the current time and the current token, read at completion rather than
		// from the values captured in onStart.
		AppUtils.saveShareRecord(CrashApplication.getContext(),imei, skuId, platform, type.equals("10")?"":"", inTime, userToken);		
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}

	@Override
	public void prepareContent(Platform.ShareParams sp, Platform platform) {
		String platformType = platform.toString();
		String site = "";
		String title;
		// For type "10" the shown amount is the drop from the history price to the current price;
		// otherwise it is the price itself.
		float itemPrice = Float.parseFloat(price);
		String priceStr = String.format("",type.equals("10")?(Float.parseFloat(hisPrice)-itemPrice):itemPrice);
		//去掉价格末尾多余的0和小数点
		while(priceStr.length()>1){
			String fg = priceStr.substring(priceStr.length()-1);
			if(fg.equals("0")){
				priceStr = priceStr.substring(0,priceStr.length()-1);
				continue;
			}else if(fg.equals(".")){
				priceStr = priceStr.substring(0,priceStr.length()-1);
			}
			break;
		}
		if(type.equals("10")){
			// Both branches append the sku and this activity's platform field to the link, not the
			// local platformType.
			site = ""+skuId+"&platform="+this.platform;
			title = String.format("\u6bd4\u5e74\u6700\u4f4e\u4ef7\u4f4e%s\u5143",priceStr);
		}else{
			site = ""+skuId+"&platform="+this.platform;
			title = String.format("",priceStr);
		}
		String url = "http://service.shop.example"+site;
		// Moments gets the title and link; Weibo gets an empty title and puts title, product name
		// and link together in its text; every other platform gets title, product name as text,
		// and the link.
		if(platformType.contains("wechat.moments")) {
			sp.setTitle(title);
			sp.setText("");
			sp.setUrl(url);
			sp.setTitleUrl(url);
		}else if(platformType.contains("sina.weibo")) {
			sp.setTitle("");
			if(type.equals("10")){
				sp.setText(""+title+" "+productName+"\n" + url);
			}else{
				String hashtag = "";
				sp.setText(hashtag+title+" "+productName+"\n" + url);
			}
			
		}else{
			sp.setTitle(title);
			sp.setText(productName);
			sp.setUrl(url);
			sp.setTitleUrl(url);
		}
		// The product image is attached for every platform.
		sp.setImageUrl(imageUrl);
		sp.setVenueName("");
	}
}
