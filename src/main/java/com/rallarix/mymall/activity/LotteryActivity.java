/*
 * Shows the lottery web page in a WebView. The URL carries the URL-encoded user token and whether
 * the draw reminder is on ("1" or "0"). Static helpers taking the activity parse the draw time and
 * tips out of page content and save the reminder state in the "clock" and "data" preference files.
 * They also turn off the first-visit lead flag and hide the loading layer. onStart and onStop
 * record visit and session times through AppUtils and mark the app as in or out of the background.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class LotteryActivity extends MyBaseActivity {
	private WebView webView;
	private RelativeLayout loadingLayout;
	SharedPreferences prefs;
	Handler handler = new LotteryHandler(this);
	String lotteryTimes;
	String lotteryTips;

	static void disableLead(LotteryActivity activity) {
		// Clears the flag that makes onCreate show the loading layer, so later visits open without
		// it.
		SharedPreferences.Editor editor = activity.getSharedPreferences("data", MODE_PRIVATE).edit();
		editor.putBoolean("LotteryLead", false);
		editor.commit();
	}

	static void saveClock(LotteryActivity activity, Boolean isClock) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("clock", MODE_PRIVATE).edit();
		// Stored as one string, e.g. "isClock=true;times=20:00;tips=Good luck", next to a boolean
		// in "data" that onCreate reads to build the isOpen parameter.
		editor.putString("lottery", "isClock=" + isClock + ";times=" + activity.lotteryTimes + ";tips=" + activity.lotteryTips);
		editor.commit();
		SharedPreferences.Editor dataEditor = activity.prefs.edit();
		dataEditor.putBoolean("LotteryClock", isClock);
		dataEditor.commit();
	}

	/**
	 * 从页面返回的内容中取出开奖时间和提示语
	 */
	static void parseLotteryInfo(LotteryActivity activity, String content) {
		if (content.contains("lotteryStartTimes")) {
			// 18 is the length of "lotteryStartTimes=", so the value runs from just after it up to
			// the next ";"; with no ";" after it, substring throws
			// StringIndexOutOfBoundsException.
			activity.lotteryTimes = content.substring(content.indexOf("lotteryStartTimes=") + 18);
			activity.lotteryTimes = activity.lotteryTimes.substring(0, activity.lotteryTimes.indexOf(";"));
			String times = activity.lotteryTimes;
		}
		if (content.contains("tips=")) {
			// The offset of 6 skips "tips=" and the character after it, such as an opening quote,
			// so tips="Good luck" yields Good luck up to the next quote.
			activity.lotteryTips = content.substring(content.indexOf("tips=") + 6);
			activity.lotteryTips = activity.lotteryTips.substring(0, activity.lotteryTips.indexOf("\""));
			String tips = activity.lotteryTips;
		}
	}

	// Hides the layer whatever value is passed in.
	static void hideLoading(LotteryActivity activity, boolean show) {
		activity.setLoadingVisible(false);
	}

	final void setLoadingVisible(boolean show) {
		if (show) {
			loadingLayout.setVisibility(View.VISIBLE);
		}else {
			loadingLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		webView = (WebView) findViewById(R.id.webview);
		int id = R.id.lottery_activity_close_btn;
		findViewById(id).setOnClickListener(new LotteryCloseListener(this));

		findViewById(R.id.lottery_tips).setOnClickListener(new LotteryTipsListener(this));
		
		prefs = getSharedPreferences("data", MODE_PRIVATE);
		// The layer shows while "LotteryLead" is true, which is the default until disableLead sets
		// it to false.
		setLoadingVisible(prefs.getBoolean("LotteryLead", true));

		String lot = "";
		try {
			lot = (prefs.getBoolean("LotteryClock", false)) ? "1" : "0";
			String url = "https://service.example/lottery/lotteryPage"
					+ "?userToken="
					+ URLEncoder.encode(UserSession.getInstance().getUserToken(), "utf-8")
					+ "&isOpen=" + lot;
			webView.getSettings().setJavaScriptEnabled(true);
			// From API 17 on, only methods annotated with @JavascriptInterface are reachable from
			// page scripts, so the bridge is added there. Older versions get no bridge, and the
			// built-in searchBoxJavaBridge_ interface is removed.
			if (Build.VERSION.SDK_INT >= 17) {
				webView.addJavascriptInterface(new LotteryJsBridge(this),
						"local_obj");
			} else {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
			webView.setWebViewClient(new LotteryWebViewClient(this));
			webView.loadUrl(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.activity_gesture_verify);
		super.onDestroy();
		// Drops queued messages so none are handled after the activity is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	// 统计
	protected long startTime;
	private String channelId;
	private String emptyValue;
	private String deviceId;
	private String exitTime;
	private String userToken;
	private String pushTag;
	private String lastRecord;
	@Override
	protected void onStart() {
		super.onStart();
		channelId = AppUtils.getChannelId(getApplicationContext());
		emptyValue = "";
		// Holds the visit start time, later paired with exitTime in onStop.
		deviceId = AppUtils.currentTime();
		userToken = UserSession.getInstance().getUserToken();
		boolean open =  AppUtils.isInBackground(getApplicationContext());
		// Returning from the background stamps a new start time and clears the background flag.
		if (open) {
			pushTag = AppUtils.currentTime();
			AppUtils.setBackground(getApplicationContext(),false,pushTag);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		exitTime = AppUtils.currentTime();
		AppUtils.recordPageVisit(getApplicationContext(),channelId, emptyValue,"","",deviceId, exitTime, userToken);
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);  
		boolean powerOff = pm.isScreenOn();
		boolean openPush = AppUtils.isAppOnForeground(getApplicationContext());
		// powerOff holds isScreenOn(), so true means the screen is on; the session is recorded and
		// the app marked as in the background when it has left the foreground or the screen is
		// off.
		if (!openPush||!powerOff) {
			lastRecord = AppUtils.currentTime();
			pushTag = AppUtils.getLastStartTime(getApplicationContext());
			AppUtils.recordSession(getApplicationContext(),channelId, emptyValue, pushTag,lastRecord, userToken);
			AppUtils.setBackground(getApplicationContext(),true,pushTag);
		}
	}
}
