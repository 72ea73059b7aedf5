/*
 * Any sheet item, whatever which is, files a report through ShopReportTask with the fixed reason
 * 地图位置有误.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.myview.ActionSheetDialog;

// 报告门店在地图上的位置有误
final class LocationErrorListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final MapActivity activity;

	LocationErrorListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		ShopReportTask.report(activity, "地图位置有误");
	}
}
