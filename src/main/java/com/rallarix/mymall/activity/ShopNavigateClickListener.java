/*
 * Asks the Baidu map app to plan a driving route from the user's stored location to the tapped
 * shop.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.rallarix.mymall.common.UserSession;

// 以地图应用规划从当前位置到门店的驾车路线
final class ShopNavigateClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final int index;

	ShopNavigateClickListener(JinNangInfoActivity0 activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The shop is looked up by the index fixed when the listener was built, so shopList must
		// still hold that position.
		RouteParaOption option = new RouteParaOption().startPoint(UserSession.getInstance().getLocation())
				.endPoint(activity.shopList.get(index).getPosition());
		try {
			// Any exception raised while opening the route is caught and shown as a toast.
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, activity);
		} catch (Exception e) {
			Toast.makeText(activity, "没有可以导航的地图应用", Toast.LENGTH_SHORT).show();
		}
	}
}
