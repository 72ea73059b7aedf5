/*
 * Main-thread handler for the street search screen. Background work and timers post numbered
 * messages, and this switch applies their results to the activity's views and fields. 200 copies
 * the cached product page into the shown list and 1000 shows an error toast. 500, 600 and 303
 * drive the price chart. 302, 305 and 306 manage the tag area and its shrinking or growing. 201
 * and 202 run the button fly animation, and 205 and 203 restore a saved search or platform list.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
final class StreetSearchHandler extends Handler {
	StreetSearchActivity activity;
	
	StreetSearchHandler(StreetSearchActivity streetSearchActivity){
		this.activity = streetSearchActivity;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
		case 200:
			try {
				// Tags are rebuilt only on sort tab 1. That step also starts auto-scrolling with
				// 306, the message that grows the tag area below.
				if (1 == activity.sortTabIndex) {
					StreetSearchActivity.showTags(activity, (String)msg.obj, "");
					StreetSearchActivity.startAutoScroll(activity, 306);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.progressDialog.dismiss();
			activity.listPullView.onRefreshComplete();
			activity.gridPullView.onRefreshComplete();
			activity.dialogShown = false;
			// Replaces the visible list with a copy of productListCache, so the adapters only see
			// the list change on this thread.
			activity.productList.clear();
			for (int i = 0; i < activity.productListCache.size(); i++) {
				activity.productList.add(activity.productListCache.get(i));
			}
			// An empty result shows the loading layout and hides the tags. Both adapters still get
			// the empty list so that stale rows disappear.
			if(activity.productList.size() == 0){
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.tagScroller.setVisibility(View.GONE);
				activity.listAdapter.setItems(activity.productList);
				activity.gridAdapter.setItems(activity.productList);
			}else{
				activity.listAdapter.setItems(activity.productList);
				activity.gridAdapter.setItems(activity.productList);
				if (activity.sortTabIndex == 1) {
					activity.listView.setSelectionFromTop(0, 0);// 滚回到指定位置
					activity.gridView.setSelection(0);
				}
			}
			break;
		case 1000:
			activity.progressDialog.dismiss();
			activity.listPullView.onRefreshComplete();
			activity.gridPullView.onRefreshComplete();
			activity.geomarkPanel.setVisibility(View.GONE);
			activity.geomarkView.setVisibility(View.GONE);
			activity.dialogShown = false;
			// msg.obj must be non-null here, because toString is called on it.
			ToastUtil.showToast(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
			break;
		case 600:
			StreetSearchActivity.buildPriceHistory(activity, activity.priceResult, activity.searchKeyword,
					activity.cityName);
			break;
		case 500:
			activity.progressDialog.dismiss();
			// The chart updates only once priceDataReady is set; msg.obj carries the label to
			// draw.
			if (activity.priceDataReady) {
				activity.geomarkView.setData(activity.priceXList, activity.priceYList, (String)msg.obj);
			}
			break;
		case 303:
			// Skips the redraw while the chart is hidden.
			if(activity.geomarkView.isShown()){
				activity.geomarkView.setData(activity.priceXList, activity.priceYList, activity.cityName);
			}
			break;
		case 302:
			try {
				StreetSearchActivity.showTags(activity, (String)msg.obj, "changTag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 305:
			int scrollHeight = activity.scrollContainer.getHeight();
			// pageCount keeps the tallest height seen, and 306 later uses it as the expand target.
			if(activity.pageCount < scrollHeight){
				activity.pageCount = scrollHeight;
			}
			LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) activity.scrollContainer
					.getLayoutParams();
			activity.scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
			// Shrinks the tag area by 50 px per message. For example, a height of 180 steps to
			// 130, 80, 30 and then 0, at which point the scroll task is cancelled.
			if(scrollHeight > 50){
				scrollParams.height = scrollHeight - 50;
			}else{
				scrollParams.height = 0;
				if(activity.timer!=null&&activity.scrollTask!=null){
					activity.scrollTask.cancel();
				}
			}
			activity.scrollContainer.setLayoutParams(scrollParams);
			break;
		case 306:
			int frameHeight = activity.scrollContainer.getHeight();
			if (activity.pageCount < frameHeight) {
				activity.pageCount = frameHeight;
			}
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) activity.scrollContainer.getLayoutParams();
			activity.scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
			// Grows the area by 50 px until it is within 50 of pageCount, then snaps to pageCount
			// and cancels. For example, with pageCount 200 and a start of 60, the height goes to
			// 110, then 160, then 200.
			if(activity.pageCount - frameHeight > 50){
				topParams.height = frameHeight + 50;
			}else{
				topParams.height = activity.pageCount;
				if(activity.timer!=null&&activity.scrollTask!=null){
					activity.scrollTask.cancel();
				}
			}
			activity.scrollContainer.setLayoutParams(topParams);
			break;
		case 700:
			ToastUtil.showToast(activity, null, Toast.LENGTH_SHORT);
			break;
		case 202:
			activity.topButton.setBackgroundResource(R.drawable.gallery_icons);
			break;
		case 201:
			// arg1 and arg2 are the start x and y, applied as the moving button's margins.
			final int allCollx = msg.arg1;
			final int allColly = msg.arg2;
			// 设置坐标
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.backToTopButton
					.getLayoutParams();
			params.topMargin = allColly;
			params.leftMargin = allCollx;
			// 显示控件
			activity.backToTopButton.setLayoutParams(params);
			activity.backToTopButton.setVisibility(View.VISIBLE);
			String yy2 = "GONE" + activity.backToTopButton.getVisibility();
			// 得到目标控件的坐标值
			int[] xyOfAllCollectTextView = new int[2];
			activity.topButton
					.getLocationOnScreen(xyOfAllCollectTextView);
			// The target is the top button's screen position shifted 10 right and 10 up. The
			// translation is that point minus the start.
			activity.pageSize = xyOfAllCollectTextView[0] + 10;
			activity.pageIndex = xyOfAllCollectTextView[1] - 10;
			String yy = "x=" + allCollx + "----y=" + allColly;
			yy2 = "allCollx=" + activity.pageSize + "----allColly=" + activity.pageIndex;
			// 启动动画效果
			Animation animation = new TranslateAnimation(0, activity.pageSize
					- allCollx, 0, activity.pageIndex - allColly);
			animation.setDuration(500);// 设置动画持续时间
			activity.backToTopButton.startAnimation(animation);
			// When the animation ends, the listener starts the frame animation on the top button
			// and schedules its stop.
			animation.setAnimationListener(new StreetSearchAnimationListener(this));
			break;
		case 205:
			activity.progressDialog.dismiss();
			// Reruns the search of the first saved history entry on sort tab 1, loading page 1.
			// With no history, only the dialog is closed.
			if(activity.historyList.size() > 0){
				activity.handleSourceMode(activity.historyList.get(0).getTitle());
				activity.sortTabIndex = 1;
				activity.loadProducts(1);
			}
			break;
		case 203:
			// Restores only when a backup of platform items exists.
			if(activity.platformItemsBackup.size() > 0){
				StreetSearchActivity.restorePlatformItems(activity);
			}
			break;
		default:
			break;
		}
	}

}
