/*
 * Shows a small floating share button over other apps and lets the user share one product through
 * ShareSDK. onCreate starts ShareSDK and adds the overlay window, onStartCommand stores the
 * product fields from the intent and starts a background runnable, and showSharePopup opens the
 * share dialog only after setShareReady has set shareEnabled. The dialog calls back into
 * prepareContent to fill in the share text and link, hiding the overlay while it does. The
 * listener callbacks show the overlay again, and onComplete also records the share.
 */
package com.rallarix.mymall.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.crash.CrashApplication;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.share.ShareConfig;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;

import java.util.HashMap;

import org.xutils.common.util.DensityUtil;

public class ShareService extends Service implements PlatformActionListener, ShareContentProvider {

	/**
	 * Replaced by a new dialog on each showSharePopup call; this service is both its action
	 * listener and its content provider.
	 */
	ShareDialog sharePopup;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Overlay view added in onCreate and removed in onDestroy; prepareContent sets it to GONE and
	 * each listener callback sets it back to VISIBLE.
	 */
	private RelativeLayout floatView;

	/**
	 * Set from intent extras by each onStartCommand; getStringExtra gives null for a missing key,
	 * and prepareContent needs type and price to be non-null.
	 */
	String type = "";
	String productId = "";
	String platform = "";
	String productName = "";
	String price = "";
	String hisPrice = "";
	String imageUrl = "";
	/**
	 * Gate for showSharePopup; onStartCommand clears it and only setShareReady sets it.
	 */
	boolean shareEnabled = false;

	/**
	 * Static so that helper classes holding the service can open the dialog; it does nothing while
	 * shareEnabled is false.
	 */
	static void showSharePopup(ShareService service) {
		if (service.shareEnabled) {
			Activity activity = ActivityTracker.getInstance().getCurrentActivity();
			service.sharePopup = new ShareDialog(activity);
			service.sharePopup.setPlatformActionListener(service);
			service.sharePopup.setShareContentProvider(service);
			service.sharePopup.setDialogMode(true);
			ShareConfig config = new ShareConfig();
			service.sharePopup.setShareConfig(config);
			// anchor the popup to the current activity's root content view
			ViewGroup root = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()
					.findViewById(android.R.id.content)).getChildAt(0);
			root.getChildCount();
			// The content view's first child and that child's first child must both be ViewGroups,
			// or these casts throw.
			ViewGroup firstChild = (ViewGroup) root.getChildAt(0);
			int childCount = firstChild.getChildCount();
			for (int i = 0; i < childCount; i++) {
				firstChild.getChildAt(i).getTag();
			}
			service.sharePopup.initView();
			// The dialog is anchored to the root view and shown at its bottom centre.
			service.sharePopup.showAtLocation(root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Sets shareEnabled to true, which allows the next showSharePopup call to open the dialog.
	 */
	static void setShareReady(ShareService service, boolean ready) {
		service.shareEnabled = true;
	}

	/**
	 * Returns null, so the service cannot be bound and runs only through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The user backed out, so the overlay hidden by prepareContent is shown again.
	 */
	@Override
	public void onCancel(Platform platform, int i) {
		floatView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
		floatView.setVisibility(View.VISIBLE);
		String platformName = platform.toString();
		// Substring matches on the platform name choose the share type; a name that matches none
		// keeps its full toString value.
		String shareType = platformName;
		if (platformName.contains("tencent.qzone")) {
			shareType = "";
		} else if (platformName.contains("wechat.friends")) {
			shareType = "";
		} else if (platformName.contains("sina.weibo")) {
			shareType = "";
		} else if (platformName.contains("wechat.moments")) {
			shareType = "";
		} else if (platformName.contains("wechat.favorite")) {
			shareType = "";
		} else if (platformName.contains("tencent.qq")) {
			shareType = "";
		}
		Toast.makeText(getApplication().getBaseContext(), R.string.sharesdk_success, Toast.LENGTH_SHORT).show();
		String userId = UserSession.getInstance().getUserId();
		String areaId = AppUtils.getAreaId(CrashApplication.getInstance());
		String time = AppUtils.getCurrentTime();
		// Logs the share with area, product, mapped type, time and the session user id.
		AppUtils.recordShare(CrashApplication.getInstance(), areaId, productId, shareType, type.equals("10") ? "" : "", time, userId);
	}

	/**
	 * Starts ShareSDK before any dialog can use it and builds the overlay window parameters.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		ShareSDK.initSDK(this);

		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the app underneath the overlay.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// With LEFT|TOP gravity this puts the button 80dp from the right edge; for example, a
		// 1080px screen at density 3 gives 1080 - 240 = 840.
		layoutParams.x = DensityUtil.getScreenWidth() - DensityUtil.dip2px(80);
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = DensityUtil.dip2px(48);

		LayoutInflater inflater = LayoutInflater.from(getApplication());
		floatView = (RelativeLayout) inflater.inflate(R.layout.float_dialog_normal, null);

		// The view stays attached to the window manager until onDestroy removes it.
		windowManager.addView(floatView, layoutParams);
		String l = "" + floatView.getLeft();
		String r = "" + floatView.getRight();
		String t = "" + floatView.getTop();
		String bt = "" + floatView.getBottom();

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measures the view with no size limit, so its measured size reflects its content alone.
		floatView.measure(w, h);
	}

	/**
	 * The removeView call is skipped when onCreate did not get as far as inflating the view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(floatView != null){
			windowManager.removeView(floatView);
		}
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		floatView.setVisibility(View.VISIBLE);
		Toast.makeText(getApplication().getBaseContext(), R.string.sharesdk_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each call overwrites the product fields, attaches a new click listener and starts another
	 * thread.
	 */
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		type = i.getStringExtra("type");
		productId = i.getStringExtra("");
		platform = i.getStringExtra("platform");
		productName = i.getStringExtra("productName");
		price = i.getStringExtra("price");
		hisPrice = i.getStringExtra("hisPrice");
		imageUrl = i.getStringExtra("imageUrl");

		getSystemService(Context.ACTIVITY_SERVICE);
		// Clears the gate again so that showSharePopup does nothing until setShareReady runs.
		shareEnabled = false;

		floatView.setOnClickListener(new FloatShareClickListener(this));

		new Thread(new SharePopupRunnable(this)).start();

		super.onStartCommand(i, flags, startId);
		// a restart after the process is gone has no product to share
		return START_NOT_STICKY;
	}

	/**
	 * Called by the share dialog for the chosen platform; it hides the overlay and builds the
	 * title, text, link and image.
	 */
	@Override
	public void prepareContent(Platform.ShareParams sp, Platform p) {

		floatView.setVisibility(View.GONE);

		String p_tag = p.toString();

		String job = "";
		String jre = "";
		// Throws NumberFormatException if price is not numeric, and NullPointerException if the
		// extra was missing.
		float subPrice = Float.parseFloat(price);
		if (!type.equals("10")) {
			jre = String.format("", subPrice);
		} else {
			// For type 10 the amount is the saving instead: for example, hisPrice 99.9 minus price
			// 79.9 gives about 20.0.
			subPrice = Float.parseFloat(hisPrice) - subPrice;
			jre = String.format("", subPrice);
		}
		// Strips trailing zeros and then a trailing point, keeping at least one character; for
		// example, 12.50 becomes 12.5 and 12.00 becomes 12.
		while (jre.length() > 1) {
			String lastChar = jre.substring(jre.length() - 1);
			if (lastChar.equals("0")) {
				jre = jre.substring(0, jre.length() - 1);
			} else {
				if (lastChar.equals(".")) {
					jre = jre.substring(0, jre.length() - 1);
				}
				break;
			}
		}
		String path;
		if (type.equals("10")) {
			path = "" + productId + "&platform=" + platform;
			job = String.format("\u6bd4\u5e74\u6700\u4f4e\u4ef7\u4f4e%s\u5143", jre);
		} else {
			path = "" + productId + "&platform=" + platform;
			job = String.format("", jre);
		}
		// Both branches build the same query, so the link is the fixed host plus productId and
		// platform.
		String url = "http://service.shop.example" + path;
		// 开始重写 shareParams参数
		if (p_tag.contains("wechat.moments")) {
			// Moments gets the price text as its title, with the link set as both url and title
			// url.
			sp.setTitle(job);
			sp.setText("");
			sp.setUrl(url);
			sp.setTitleUrl(url);
		} else if (p_tag.contains("sina.weibo")) {
			// Weibo gets no url fields, so the link is carried inside the text after the price
			// text and the product name.
			sp.setTitle("");
			if (type.equals("10")) {
				sp.setText(job + " " + productName + "\n" + url);
			} else {
				sp.setText(job + " " + productName + "\n" + url);
			}
		} else {
			// Every other platform gets the price text as title, the product name as text, and the
			// link in both url fields.
			sp.setTitle(job);
			sp.setText(productName);
			sp.setTitleUrl(url);
			sp.setUrl(url);
		}

		// The product image is set on every platform branch.
		sp.setImageUrl(imageUrl);
		sp.setVenueName("");
	}
}
