/*
 * Marker click handler for the Baidu map that reads the tapped marker's title as a list position,
 * stores it in MapActivity.index and selects that shop.
 */
package com.rallarix.mymall.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

// 点地图上的门店标记：选中该门店(标记的标题是门店在列表中的序号)
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final MapActivity activity;

	MarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// A title that is not an integer throws NumberFormatException here.
		activity.index = Integer.parseInt(marker.getTitle());
		activity.selectShop(activity.index);
		// Returning true reports the click as handled by this listener.
		return true;
	}
}
