/*
 * Runs the launch screen. It starts the Alibaba and Baidu push SDKs, restores the saved user
 * session, marks the app as in the foreground, and sends a client binding request on a background
 * thread. After two seconds, WelcomeHandler receives message 1001 on the first launch or 1000 on
 * later launches; a counter in the "count" preferences detects the first launch. dispatchUrlIntent
 * turns a deep-link URI's query parameters into the matching product, package or search screen.
 * onResume and onPause report the screen to SessionTracker.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.sdk.android.AlibabaSDK;
import com.baidu.android.pushservice.PushManager;
import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;
import com.tracking.agent.SessionTracker;

/**
 * 进入主页的启动动画界面
 *
 */
public class WelcomeActivity extends Activity {
	
	private Context context;
	/** 用户手机类型 */
	private String userPhone;
	/** imei号 */
	private String imei;
	/** 首次启动计数 */
	private SharedPreferences countPrefs;
	
	private String startTime;
	
	
	
	public Handler delayHandler  = new  WelcomeHandler(this);
	private String pushApiKey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context = this;
		AlibabaSDK.asyncInit(this, new WelcomeInitCallback(this));
		/**百度推送启动*/
		PushManager.startWork(getApplicationContext(),0,pushApiKey);
		/**当flag为false是应用进入前台*/
		startTime = HistoryStore.currentTime();
		// The foreground state is saved with the launch time, which later onStop calls read back
		// through HistoryStore.getLoginInTime as the start of the login period.
		HistoryStore.saveBackgroundState(context, false, startTime);
		
		// 本地session 复原
		UserSession.getInstance().restoreSession(this);
		
		UserSession.getInstance().refreshPushId();
		// 如果本地记录的用户信息仍然有效，则进行自动登录
		if (UserSession.getInstance().isAutoLogin()) {
			UserSession.getInstance().autoLogin();
		}
		
		imei=HistoryStore.getDeviceId2(context);		//获取用户手机的唯一标识（imei）
		userPhone = HistoryStore.getChannel(context);			//获取用户手机类型标识
		// The channel's first character is dropped, so "x123" becomes "123".
		userPhone = userPhone.substring(1, userPhone.length());		//去掉首字符
		// Binding runs only when both the device id and the trimmed channel are non-empty. It uses
		// its own thread so the launch screen is not held up.
		if(!imei.isEmpty() && !userPhone.isEmpty()){
			String url = imei;
			String params = userPhone;
			Thread thread = new Thread(new ClientBindingTask(this,url,params));
			thread.start();	
		}
		
		countPrefs = getSharedPreferences("count", 0);
		int count = countPrefs.getInt("count", 0);
		// The counter goes from 0 to 1 on the first launch and is not raised further here, so
		// every later launch reads 1 and takes the 1000 path.
		boolean if_first = count == 0;
		if (if_first) {// 第一次进入该程序引导页
			SharedPreferences.Editor ed = countPrefs.edit();
			ed.putInt("count", 1);
			ed.commit();
			
			// Both branches wait 2000 ms before the handler acts, which keeps the launch screen
			// visible for that long.
			delayHandler.sendEmptyMessageDelayed(1001, 2000);
		} else {
		
			delayHandler.sendEmptyMessageDelayed(1000, 2000);
		}
		
	}
	
	/**
	 * Routes a deep link by its "type" query parameter. If the intent carries no data URI, nothing
	 * is started.
	 */
	public final void dispatchUrlIntent(){
		Intent intent = getIntent();
		String url = intent.getScheme();
		Uri data = intent.getData();
		Intent iintent = null;
		
		String message = "---UrlToActivity---"+data+"---scheme---"+url;
		if (data != null) {
			String type = data.getQueryParameter("type");

			String productId = data.getQueryParameter("");

			String platform = data.getQueryParameter("");
			String duplicate = data.getQueryParameter("");
			String discount = data.getQueryParameter("");
			String price = data.getQueryParameter("");

			 String packageId = data.getQueryParameter("packageId");

			String packageName = data.getQueryParameter("productName");
			String productkeyword = data.getQueryParameter("productkeyword");
			String weburl = data.getQueryParameter("weburl");
			String productImage = data.getQueryParameter("productImage");
			String para = "" + data;
			String toastMsg = "---type---" + type + "" + productId
					+ "-platform=" + platform + "-duplicate=" + duplicate
					+ "discount=" + discount + "packageId=" + packageId + 
					"productName="+packageName;

			
			// Both product types open the product screen: "product" marks it fullsite and
			// "panicbuy" marks it usiet. platform, duplicate, discount and price are passed
			// through as read.
			if ("product".equals(type)||"panicbuy".equals(type)) {
				iintent = new Intent(this, ProductInfoActivity.class); 
				iintent.putExtra("productId", productId);
				
				if(type.equals("product")){
					iintent.putExtra("productType", "fullsite");
				}else {
					iintent.putExtra("productType", "usiet");
				} 
				iintent.putExtra("platform", platform);
				iintent.putExtra("duplicate", duplicate);
				iintent.putExtra("discount", discount);
				iintent.putExtra("price", price);
				
				iintent.putExtra("searchType", type);
				startActivity(iintent);
			} else if ("package".equals(type)) {
				if(packageId!=null){
					String productIdScroll = data.getQueryParameter("productId");

					int packageType = -1;
					// Integer.parseInt throws NumberFormatException on a missing or non-numeric
					// value, so packageType stays -1 and the default case leaves iintent null. For
					// packageType=2, JinNangInfoActivity13 opens instead.
					try {
						packageType = Integer.parseInt((data.getQueryParameter("packageType")));
					} catch (NumberFormatException e) {
						// a link without a readable type opens no package screen
					}
					
					switch(packageType) {
					
						case 0:
							iintent = new Intent(this, JinNangInfoActivity.class);					
							break;
						case 1: 
							iintent = new Intent(this, JinNangInfoActivity.class);
							break;
						case 2:
							iintent = new Intent(this, JinNangInfoActivity13.class);
							break;
						default:
							break;
					}
					
					if (iintent != null) {
						iintent.putExtra("",packageId);
					
						// A productId in the link tells the package screen to scroll to that
						// product.
						if(productIdScroll!=null){
							iintent.putExtra("",productIdScroll);
							iintent.putExtra("isScrol", true);
							iintent.putExtra("fromType", "1");
						}
						startActivity(iintent);		
					}
				}
				  
				// This check is separate from the packageId check, so a link that carries both
				// packageId and productName starts two screens. The search term is productkeyword
				// when it is non-empty, otherwise productName.
				if(packageName!=null){
					iintent = new Intent(this, StreetSearchActivity.class);
					
					if(productkeyword!=null){
						if(!productkeyword.isEmpty()){
							iintent.putExtra("searchW",productkeyword );
						}else {
							iintent.putExtra("searchW",packageName );
						}
					}else {
						iintent.putExtra("searchW",packageName );
					}
					
					
					iintent.putExtra("platform","wisdom");
					startActivity(iintent);
				}
				
			}
			else if("inspirationProduct".equals(type)){
				
				String productIdScroll = data.getQueryParameter("productId");

				 packageId = data.getQueryParameter("packageId");
				int packageType = -1;
				try {
					packageType = Integer.parseInt((data.getQueryParameter("packageType")));
				} catch (NumberFormatException e) {
					// a link without a readable type opens no package screen
				}
				
				switch(packageType) {

					case 0:
						iintent = new Intent(this, JinNangInfoActivity.class);					
						break;
					case 1: 
						iintent = new Intent(this, JinNangInfoActivity.class);
						break;
					case 2:
						iintent = new Intent(this, JinNangInfoActivity13.class);
						break;
						default:
							break;
				}
				// Unlike the package branch, this branch always marks the screen to scroll and
				// applies the open and close animation.
				if (iintent != null) {
					iintent.putExtra("",packageId);
					iintent.putExtra("name","");
					iintent.putExtra("",productIdScroll);
					iintent.putExtra("isScrol", true);
					startActivity(iintent);
					overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
				}
			}
			
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	public void onResume() {
	    super.onResume();
	    // SessionTracker gets a resume call here and a pause call in onPause, so each visible
	    // period of the screen is reported as a pair.
	    SessionTracker.onResume(context);
	}
	public void onPause() {
	    super.onPause();
	    SessionTracker.onPause(context);
	}
	
}
