/*
 * Baidu location callback: it shares each fix through UserSession and recentres the map at most
 * once.
 */
package com.rallarix.mymall.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.rallarix.mymall.common.UserSession;

/**
 * 收到定位：记为当前位置(锦囊详情据此找最近的门店，路线从这里出发)；第一次定位时若门店还没选中，
 * 地图移到当前位置
 */
final class LocationReceiver implements BDLocationListener {
	private final MapActivity activity;

	LocationReceiver(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix with no location, or one arriving when the map view is null, is dropped.
		if (location == null || activity.mMapView == null) {
			return;
		}
		activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
		UserSession.getInstance().location = activity.currentLocation;
		// autoLocate is cleared on the first accepted fix whether or not the map moves, so later
		// fixes only update the position. The map centres at zoom 14 only if shops is still empty
		// at that moment.
		if (activity.autoLocate) {
			activity.autoLocate = false;
			if (activity.shops.isEmpty()) {
				activity.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
						.target(activity.currentLocation).zoom(14.0f).build()));
			}
		}
	}
}
