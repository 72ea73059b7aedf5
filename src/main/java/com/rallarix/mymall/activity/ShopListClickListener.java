/*
 * Opens MapActivity for this inspiration's shops. The row index and the activity's inspirationId
 * are passed as extras for the map screen to read.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

// 更多门店：在地图上显示该锦囊的全部门店，选中最近的一家
final class ShopListClickListener implements View.OnClickListener {
	private final JinNangInfoActivity0 activity;
	private final int index;

	ShopListClickListener(JinNangInfoActivity0 activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("", activity.inspirationId);
		activity.startActivity(intent);
	}
}
