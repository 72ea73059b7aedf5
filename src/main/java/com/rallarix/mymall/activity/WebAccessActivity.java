/*
 * Shows a web page in a WebView, titled from intent extras, and logs how long the user stayed.
 * onCreate wires the views, starts a background lookup when an activityId is passed, and loads the
 * page. The back key and the return button step back through page history before closing. onStart
 * and onStop bracket each visit: onStart stamps the entry time and clears the background flag kept
 * by HistoryStore. onStop writes the browse record, appends a per-mall visit to the "MallHits"
 * preferences, and marks the app as backgrounded when it has left the foreground or the screen is
 * off.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.spring.HtmlUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WebAccessActivity extends MyBaseActivity {

	@ViewInject(R.id.web_access_web)
	WebView webView;
	@ViewInject(R.id.web_access_bar)
    ProgressBar bar;
	
	@ViewInject(R.id.txtTopTitle)	private TextView topTitle;
	@ViewInject(R.id.txt_top_return) private TextView top_return;
	
	private NetworkMonitor checkNet;
	private LinearLayout noNetLin;
	
	private String busName;
	
	private String inTime, outTime;
	private String imei, atcId;
	private String userToken;
	private String loginInTime, loginOutTime;
	
	private Context mContext = null;
	
	private final int MES_GET_INS_WEB = 200;		//查询灵感数据，提示
	private final int MES_ERR = 1000;		//提示错误信息
	protected Handler handler = new WebAccessHandler(this);
	
	@OnClick(value = {R.id.txt_web_access_close})
	public void onCloseClick(View view){
		finish();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_access);
		noNetLin = (LinearLayout) findViewById(R.id.has_no_net_lin);
		// NetworkMonitor receives the no-network layout, so that view is looked up first.
		checkNet = new NetworkMonitor(this,noNetLin);
		
		mContext = this;
		// Injection fills webView, bar and the title views, so it must run before any of them is
		// used below.
		ViewUtils.inject(this);
		busName = getIntent().getStringExtra("name");
		String url = getIntent().getStringExtra( "");
		
		
		String name = getIntent().getStringExtra("name");
		String activityId = getIntent().getStringExtra("activityId");
		String albumName = getIntent().getStringExtra("albumName");
		// With an activityId, the title comes from albumName and the detail lookup starts.
		// Otherwise the plain name is shown. Both texts are HTML-unescaped before display.
		if(activityId!=null){
			InspirationFindActivity(activityId);
			topTitle.setText(HtmlUtils.htmlUnescape(albumName));
		}else {
			topTitle.setText(HtmlUtils.htmlUnescape(name));
		}
		
		
		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);			//设置使用够执行JS脚本。
		settings.setDomStorageEnabled(true);			//启用DOM存储
		
		settings.setBlockNetworkImage(false);			//当设为了true时，表示不显示网页上的图片
		webView.loadUrl(url);
		
        webView.setWebViewClient(new WebAccessWebViewClient(this));
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with page history goes back one page and consumes the key. Without history
		// it closes the screen and returns false.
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
	
	private void InspirationFindActivity(String activityId) {         
        // The detail task runs on a plain thread, so onCreate does not wait for it.
        Thread thread = new Thread(new ActivityDetailTask(this,activityId));
        thread.start();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStop writes the values set here, so each stop pairs with the most recent start.
		imei = HistoryStore.getDeviceId2(mContext);
		atcId = "";
		inTime = HistoryStore.currentTime();		//获取该动作发生的时间
		userToken = UserSession.getInstance().getToken();
		//进入应用前台，判断是否处于后台回到前台的状态。
		boolean isBack = HistoryStore.isInBackground(mContext);
		// Only a return from the background starts a new login period. Moving between screens
		// while in the foreground keeps the stored login time.
		if(isBack){
			loginInTime = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(mContext, false, loginInTime);		//设置背景锁，不在后台
		}
		
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		outTime = HistoryStore.currentTime();		//获取该动作发生的时间
		HistoryStore.saveBrowseRecord(mContext, imei, atcId, "", "", inTime, outTime, userToken);
		
		// Visits are stored under numbered keys from 1 to Status_size. With Status_size at 2, a
		// new visit writes imei_3, mallName_3, inTime_3, outTime_3 and userToken_3, then sets
		// Status_size to 3.
		if(busName != null){
			SharedPreferences prefs = mContext.getSharedPreferences("MallHits", 0);
			int size = prefs.getInt("Status_size", 0);
			// 已有相同离开时间的记录则不再重复保存
			boolean recorded = false;
			for(int i = 1; i <= size; i++){
				if(prefs.getString("outTime_" + i, "").equals(outTime)){
					recorded = true;
					break;
				}
			}
			// A visit is appended only if no stored visit has the same outTime and busName is
			// non-empty.
			if(!recorded && !busName.isEmpty()){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("Status_size", size + 1);
				editor.putString("imei_" + (size + 1), imei);
				editor.putString("mallName_" + (size + 1), busName);
				editor.putString("inTime_" + (size + 1), inTime);
				editor.putString("outTime_" + (size + 1), outTime);
				editor.putString("userToken_" + (size + 1), userToken);
				editor.commit();
			}
		}
		
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		boolean b = HistoryStore.isAppInForeground(getApplicationContext());
		// When the app has left the foreground or the screen is off, the login period is closed.
		// Its start time is read from HistoryStore, the record is saved, and the background flag
		// is set so the next onStart opens a new period.
		if(!b || !isScreenOn){
			loginOutTime = HistoryStore.currentTime();
			loginInTime = HistoryStore.getLoginInTime(mContext);
			HistoryStore.saveLoginRecord(mContext, imei, atcId, loginInTime, loginOutTime, userToken);
			HistoryStore.saveBackgroundState(mContext, true, loginInTime);		//设置背景锁，在后台
		}
				
		
	}
	
}
