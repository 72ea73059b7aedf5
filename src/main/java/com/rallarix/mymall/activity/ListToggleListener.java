/*
 * Toggles the shop list under the map between visible and gone; a list that is invisible (not
 * gone) becomes visible.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 收起或展开地图下方的门店列表
final class ListToggleListener implements View.OnClickListener {
	private final MapActivity activity;

	ListToggleListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shopListView.setVisibility(activity.shopListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
