/*
 * Action-sheet item that reports the shop's phone information as wrong, sending that fixed text
 * through ShopReportTask.report.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.myview.ActionSheetDialog;

// 报告门店电话有误
final class PhoneErrorListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final MapActivity activity;

	PhoneErrorListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		ShopReportTask.report(activity, "电话信息有误");
	}
}
