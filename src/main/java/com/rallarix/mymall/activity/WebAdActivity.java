/*
 * Shows an ad or activity page in a WebView and lets the user share it through the ShareSDK
 * one-key share dialog. onCreate loads the page and, when an activityId is passed, keeps it in
 * actId and starts a background detail lookup. The back key and the return button step back
 * through page history before closing. The share button builds the dialog from activityName,
 * activityDesc and activityContent, and does nothing while activityContent is null. onStart and
 * onStop time each visit and keep the HistoryStore background flag in step with the login record.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WebAdActivity extends MyBaseActivity {

	@ViewInject(R.id.web_access_web)
	WebView webView;
	@ViewInject(R.id.web_access_bar)
    ProgressBar bar;
	
	@ViewInject(R.id.txt_top_return)	
	private TextView top_return;
	@ViewInject(R.id.txtTopTitle)
	private TextView topTitle;
	@ViewInject(R.id.img_share)
	private ImageView share;
	
	private NetworkMonitor checkNet;
	private LinearLayout noNetLin;
	
	private String inTime, outTime;
	private String imei, atcId, actId;
	private String userToken;
	private String loginInTime, loginOutTime;
	
	private Context mContext = null;
	
	String activityContent;
	String activityName;
	String activityDesc;
	String urlBegin = "";
	String urlCur = "";
	
	private final int MES_GET_INS_WEB = 200;		//查询灵感数据，提示
	private final int MES_ERR = 1000;		//提示错误信息
	protected Handler handler = new WebAdHandler(this);
	
	@OnClick(value = {R.id.txt_web_access_close})
	public void onCloseClick(View view){
		finish();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_ad);
		noNetLin = (LinearLayout) findViewById(R.id.has_no_net_lin);
		checkNet = new NetworkMonitor(this,noNetLin);
		
		mContext = this;
		// Injection fills webView and the other annotated views, so it must run before the
		// settings and loadUrl below.
		ViewUtils.inject(this);
		String url = getIntent().getStringExtra( "");
		
		
		String name = getIntent().getStringExtra("name");
		String activityId = getIntent().getStringExtra("activityId");
		String albumName = getIntent().getStringExtra("albumName");
		if(activityId!=null){
			// actId is kept so that onStop can tie the browse record to this activity and the
			// share dialog can carry it.
			actId = activityId;
			InspirationFindActivity(activityId);
		}
		
		
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);			//设置使用够执行JS脚本。
		settings.setDomStorageEnabled(true);			//启用DOM存储
		
		webView.loadUrl(url);
		
        webView.setWebViewClient(new WebAdViewClient(this));
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With page history, a back press goes back one page and is consumed. Without history the
		// screen closes and the key is reported as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){      
			webView.goBack(); // goBack()表示返回WebView的上一页面     
			return true;     
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	@OnClick(value = {R.id.txt_top_return})
	public void onReturnClick(View view){
		if (webView.canGoBack()) {
			// 返回网页的上一页
			webView.goBack();
		} else {
			finish();
		}
	}
	
	@OnClick(value = {R.id.img_share})
	public void onShareClick(View view){
		
		// Sharing waits for activityContent, because it supplies both the title link and the
		// shared link.
		if(activityContent!=null){
			showShare(false, null,false);
		}
		
	}
	
	/**
	 * silent and platform go straight to the share object. ifOnonShare is not read in this method.
	 */
	private void showShare(boolean silent,String platform,boolean ifOnonShare) {
		OnekeyShare oks = new OnekeyShare();
		
			 String activityContentUrl = activityContent;
		
		 // title标题，微信、QQ和QQ空间等平台使用
		 oks.setTitle(Html.fromHtml(activityName).toString());
		 // The title, text and comment pass through Html.fromHtml so that they are shared as plain
		 // strings without markup.
		 oks.setTitleUrl(activityContentUrl);
		 // text是分享文本，所有平台都需要这个字段
		 oks.setText(Html.fromHtml(activityDesc).toString());
		 oks.setImageUrl("http://content.shop.example/images/logo.png");
		 // url仅在微信（包括好友和朋友圈）中使用
		 oks.setUrl(activityContentUrl);
		 
		 // comment是我对这条分享的评论，仅在人人网和QQ空间使用
		 oks.setComment(Html.fromHtml(activityDesc).toString());
		 oks.setVenueName("");
		 //活动的id
		 oks.setVenueDescription(actId);
		 oks.setSilent(silent);
		 oks.setTheme(OnekeyShareTheme.CLASSIC);
		 // A platform is set only when one is passed. The call from onShareClick passes null.
		 if (platform != null) {
			oks.setPlatform(platform);
		 }
		 // 令编辑页面显示为Dialog模式
		 oks.setDialogMode();

		 //关闭sso授权
		 	oks.disableSSOWhenAuthorize();
			
			// The edit page background is a fresh inflation of this screen's layout with no
			// parent.
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.activity_web_ad,null);
			oks.setEditPageBackground(view);
			
			 // 启动分享GUI
			oks.show(this);
			

	 } 
	
	private void InspirationFindActivity(String activityId) {         
        Thread thread = new Thread(new ActivityDetailLoader(this,activityId));
        thread.start();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		imei = HistoryStore.getDeviceId2(mContext);
		atcId = "";
		inTime = HistoryStore.currentTime();		//获取该动作发生的时间
		userToken = UserSession.getInstance().getToken();
		//进入应用前台，判断是否处于后台回到前台的状态。
		boolean isBack = HistoryStore.isInBackground(mContext);
		if(isBack){
			loginInTime = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(mContext, false, loginInTime);		//设置背景锁，不在后台
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		outTime = HistoryStore.currentTime();		//获取该动作发生的时间
		// Without an actId, no browse record is written for this visit.
		if(actId!=null){
			HistoryStore.saveBrowseRecord(mContext, imei, atcId, actId, "", inTime, outTime, userToken);
		}
				
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		boolean b = HistoryStore.isAppInForeground(getApplicationContext());
		// When the app is no longer in the foreground or the screen is off, the login period
		// ending now is saved with the start time that HistoryStore holds. The background flag is
		// then set so the next onStart begins a new period.
		if(!b || !isScreenOn){
			loginOutTime = HistoryStore.currentTime();
			loginInTime = HistoryStore.getLoginInTime(mContext);
			HistoryStore.saveLoginRecord(mContext, imei, atcId, loginInTime, loginOutTime, userToken);
			HistoryStore.saveBackgroundState(mContext, true, loginInTime);		//设置背景锁，在后台
		}
				
		
	}
	
}
