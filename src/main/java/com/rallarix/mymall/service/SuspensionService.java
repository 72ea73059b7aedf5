/*
 * Shows a floating product panel over other apps, with buttons for a price icon, a toggle, close
 * and share. onStartCommand stores the product fields from the intent, asks ApiClient for the
 * product's state, records the view, picks the price icon from discount and attaches the button
 * listeners. The static helpers take the service as an argument: they reset the toggle image, save
 * the product through ApiClient, or open the ShareDialog. While the dialog builds its content the
 * panel is hidden, and the PlatformActionListener callbacks show it again. handler is passed to
 * each ApiClient call.
 */
package com.rallarix.mymall.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.ProductPriceActivity;
import com.rallarix.mymall.common.crash.CrashApplication;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.session.AppUtils;
import com.rallarix.mymall.share.ShareConfig;
import com.rallarix.mymall.share.ShareContentProvider;
import com.rallarix.mymall.share.ShareDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class SuspensionService extends Service implements PlatformActionListener, ShareContentProvider {

	/**
	 * Created again on each showSharePopup call.
	 */
	ShareDialog sharePopup;
	/**
	 * Inner block of the overlay; onCreate sets its top margin according to orientation.
	 */
	RelativeLayout panel;
	Animation animation = null;
	/**
	 * Shows the panel again after prepareContent hid it.
	 */
	@Override
	public void onCancel(Platform platform, int i) {
		floatLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Maps the platform name to a share type by substring; a name that matches none keeps its full
	 * toString value.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
		floatLayout.setVisibility(View.VISIBLE);
		String platformName = platform.toString();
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
		// Logs the share with the product id stored from the last onStartCommand.
		AppUtils.recordShare(CrashApplication.getInstance(), areaId, this.productId, shareType, "", time, userId);
	}
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// Shows the panel again and reports failure with a toast.
		floatLayout.setVisibility(View.VISIBLE);
		Toast.makeText(getApplication().getBaseContext(), R.string.sharesdk_fail, Toast.LENGTH_SHORT).show();
	}

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Root of the overlay window; it is non-null only after onCreate inflates it.
	 */
	private LinearLayout floatLayout;
	ImageView toggleView;
	private ImageView closeButton;
	ImageView cornerIcon;
	private ImageView discountIcon;
	String url;
	String platform;
	String productId;
	String extraId;
	String productType;
	String productName;
	String price;
	String orgPrice;
	String imageUrl;
	String bigImageUrl;
	String discount;
	String duplicate;
	protected String sourceTag;
	private ActivityManager activityManager;
	/**
	 * Chooses the image resetToggleButton shows: inspiration when true, img_cancel when false.
	 */
	boolean selected;

	/**
	 * Re-enables the toggle and sets its image from selected.
	 */
	static void resetToggleButton(SuspensionService service) {
		service.toggleView.setEnabled(true);
		if (service.selected) {
			service.toggleView.setImageResource(R.drawable.inspiration);
		} else {
			service.toggleView.setImageResource(R.drawable.img_cancel);
		}
	}

	/**
	 * Sends the current product as JSON to ApiClient.saveProduct; a bigImageUrl that is null, the
	 * text "null" or empty falls back to imageUrl.
	 */
	static void saveProductRecord(SuspensionService service, boolean added) {
		// prefer the large image when one was supplied
		String image = service.bigImageUrl != null && !service.bigImageUrl.equals("null") && !service.bigImageUrl.isEmpty()
				? service.bigImageUrl : service.imageUrl;
		String userId = UserSession.getInstance().getUserId();
		String userToken = UserSession.getInstance().getUserToken();
		String areaId = AppUtils.getAreaId(service.getApplicationContext());
		service.getApplicationContext();
		String date = AppUtils.getCurrentDate();
		JSONObject object = new JSONObject();
		try {
			object.put("", service.productId);
			object.put("productSource", "2");
			object.put("name", service.productName);
			object.put("imageUrl", image);
			object.put("source", service.platform);
			object.put("price", service.price);
			object.put("", service.extraId);
			object.put("levelCode", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Chooses action code 1 when added is true and 6 when it is false.
		String action = added ? "1" : "6";
		new ApiClient(service.getApplicationContext())
				.saveProduct(service.handler, userId, action, "2", date, "0", userToken, areaId, object.toString());
	}

	/**
	 * Unlike the gated share flow, this opens the dialog whenever it is called, using the tracked
	 * current activity.
	 */
	static void showSharePopup(SuspensionService service) {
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
		// The content root's first child must itself be a ViewGroup, or this cast throws.
		ViewGroup firstChild = (ViewGroup) root.getChildAt(0);
		int childCount = firstChild.getChildCount();
		for (int i = 0; i < childCount; i++) {
			firstChild.getChildAt(i).getTag();
		}
		service.sharePopup.initView();
		service.sharePopup.showAtLocation(root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sends every stored product field on to the price screen.
	 */
	public final void openProductPrice() {
		Intent intent = new Intent(this, ProductPriceActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("platform", platform);
		intent.putExtra("productId", productId);
		intent.putExtra("", extraId);
		intent.putExtra("productType", productType);
		intent.putExtra("productName", productName);
		intent.putExtra("price", price);
		intent.putExtra("orgPrice", orgPrice);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("bigImageUrl", bigImageUrl);
		intent.putExtra("discount", discount);
		intent.putExtra("duplicate", duplicate);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Returns null, so the service is only started and never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Starts ShareSDK and builds a non-focusable overlay pinned to the right edge.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		ShareSDK.initSDK(this);

		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With RIGHT|TOP gravity, x = 0 keeps the panel at the right edge, 100dp below the top, in
		// a window 180dp tall.
		layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = DensityUtil.dip2px(100);
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = DensityUtil.dip2px(180);

		LayoutInflater inflater = LayoutInflater.from(getApplication());
		floatLayout = (LinearLayout) inflater.inflate(R.layout.float_dialog, null);
		panel = (RelativeLayout) floatLayout.findViewById(R.id.panel);
		discountIcon = (ImageView) floatLayout.findViewById(R.id.iv_discountIcon);
		toggleView = (ImageView) floatLayout.findViewById(R.id.bt_toggle);
		closeButton = (ImageView) floatLayout.findViewById(R.id.bt_close_float);
		cornerIcon = (ImageView) floatLayout.findViewById(R.id.bt_share);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Orientation is read only once, here; in landscape the panel is raised by 135dp and uses
		// the other share icon.
		if (AppUtils.isLandscape(getApplication().getBaseContext())) {
			lp.setMargins(0, -DensityUtil.dip2px(135), 0, 0);
			cornerIcon.setImageResource(R.drawable.share_bt_02);
		} else {
			lp.setMargins(0, 0, 0, 0);
			cornerIcon.setImageResource(R.drawable.share_bt_01);
		}
		panel.setLayoutParams(lp);
		// Attaches the overlay; it stays attached until onDestroy removes it.
		windowManager.addView(floatLayout, layoutParams);
		String l = "" + floatLayout.getLeft();
		String r = "" + floatLayout.getRight();
		String t = "" + floatLayout.getTop();
		String bt = "" + floatLayout.getBottom();

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		floatLayout.measure(w, h);
	}

	/**
	 * The removeView call is skipped when floatLayout was never created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (floatLayout != null) {
			windowManager.removeView(floatLayout);
		}
		ShareSDK.stopSDK(this);
	}

	boolean started = false;

	/**
	 * Each call overwrites the product fields and attaches new listeners to the buttons of the
	 * same overlay.
	 */
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		Object taskInfoObject = activityManager.getRunningTasks(1).get(0);
		ComponentName topActivity = ((ActivityManager.RunningTaskInfo) taskInfoObject).topActivity;
		// A missing extra leaves its field null.
		url = i.getStringExtra("url");
		platform = i.getStringExtra("platform");
		productId = i.getStringExtra("productId");
		extraId = i.getStringExtra("");
		productName = i.getStringExtra("productName");
		price = i.getStringExtra("price");
		orgPrice = i.getStringExtra("orgPrice");
		imageUrl = i.getStringExtra("imageUrl");
		bigImageUrl = i.getStringExtra("bigImageUrl");
		discount = i.getStringExtra("discount");
		// A missing or empty discount becomes "0", so the Float.valueOf call below gets a number.
		if (discount == null || discount.length() == 0) {
			discount = "0";
		}
		productType = i.getStringExtra("productType");
		duplicate = i.getStringExtra("duplicate");

		String token = UserSession.getInstance().getUserId();
		ApiClient client = new ApiClient(getApplicationContext());
		// Requests the product's state for the session user, passing handler to receive the
		// result.
		client.loadProductState(handler, new com.mob.tools.b.a_2(), token, productId);

		// The view is recorded only when a product id was supplied.
		if (productId != null) {
			String areaId = AppUtils.getAreaId(getApplication().getBaseContext());
			String time = AppUtils.getCurrentTime();
			AppUtils.recordProductView(getApplication().getBaseContext(), areaId, productId, platform, time, token);
		}
		// Compares discount with 1: above 1 shows the high icon, below 1 the low icon, and exactly
		// 1 the equal icon; for example, 0.85 or the default 0 both show the low icon.
		float discountF = Float.valueOf(discount);
		if (discountF > 1) {
			discountIcon.setImageResource(R.drawable.icon_price_high);
		} else if (discountF < 1) {
			discountIcon.setImageResource(R.drawable.icon_price_low);
		} else {
			discountIcon.setImageResource(R.drawable.icon_price_equal);
		}
		discountIcon.setOnClickListener(new DiscountClickListener(this));
		toggleView.setOnClickListener(new ToggleClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		cornerIcon.setOnClickListener(new ShareIconClickListener(this));

		super.onStartCommand(i, flags, startId);
		// a restart after the process is gone has no product to show
		return START_NOT_STICKY;
	}

	/**
	 * Called by the share dialog; it hides the panel and fills in the share fields for the chosen
	 * platform.
	 */
	@Override
	public void prepareContent(Platform.ShareParams sp, Platform p) {

		floatLayout.setVisibility(View.GONE);

		String p_tag = p.toString();

		// This local url hides the url field, so the shared link is built from platform and
		// productId alone.
		String url = "" + platform + "" + productId;
		if (p_tag.contains("wechat.moments")) {
			// Html.fromHtml turns any markup in the product name into plain text for the Moments
			// title.
			sp.setTitle(Html.fromHtml(productName).toString());
			sp.setText("");
			sp.setUrl(url);
			sp.setTitleUrl(url);
		} else if (p_tag.contains("sina.weibo")) {
			// Weibo gets only text and no url fields.
			sp.setTitle("");
			sp.setText("" + productName);
		} else {
			// Every other platform gets a fixed title, the product name as text, and the link in
			// both url fields.
			sp.setTitle("【好物分享】");
			sp.setText(productName);
			sp.setUrl(url);
			sp.setTitleUrl(url);
		}

		// The product image is set for every platform.
		sp.setImageUrl(imageUrl);
	}

	/**
	 * A field initializer, so the handler exists before onCreate and onStartCommand pass it to
	 * ApiClient.
	 */
	Handler handler = new SuspensionHandler(this);

}
