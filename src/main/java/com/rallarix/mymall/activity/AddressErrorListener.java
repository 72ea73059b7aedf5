/*
 * Handles an action-sheet choice on the map page by sending ShopReportTask a fixed address-error
 * reason. The chosen index is ignored.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.myview.ActionSheetDialog;

// 报告门店地址有误
final class AddressErrorListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final MapActivity activity;

	AddressErrorListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		ShopReportTask.report(activity, "详细地址有误");
	}
}
