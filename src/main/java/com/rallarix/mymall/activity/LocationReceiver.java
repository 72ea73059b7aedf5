package com.rallarix.mymall.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.rallarix.mymall.common.UserSession;

/**
 * 收到定位：记为当前位置(锦囊详情据此找最近的门店)；第一次定位后只列出所在城市的门店
 */
final class LocationReceiver implements BDLocationListener {
	private final MapActivity activity;

	LocationReceiver(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || activity.mMapView == null) {
			return;
		}
		activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
		UserSession.getInstance().location = activity.currentLocation;
		if (activity.autoLocate) {
			activity.autoLocate = false;
			activity.loadShops(activity.city, activity.keyword);
		}
	}
}
