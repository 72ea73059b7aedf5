/*
 * Closes the store's info window on the Baidu map and moves the map back onto the stored position,
 * using a map status whose builder sets only the target, so the map stays centred on that store.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

// 关闭门店信息窗口，地图仍以该门店为中心
final class InfoWindowCloseListener implements View.OnClickListener {
	private final MapActivity activity;
	private final LatLng position;

	InfoWindowCloseListener(MapActivity activity, LatLng position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.mBaiduMap.hideInfoWindow();
		activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).build()));
	}
}
