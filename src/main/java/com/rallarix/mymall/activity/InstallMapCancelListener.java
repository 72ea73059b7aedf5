/*
 * Negative button of the install-map dialog; it only dismisses the dialog and keeps the activity
 * reference unused.
 */
package com.rallarix.mymall.activity;

import android.content.DialogInterface;

// 不安装地图应用
final class InstallMapCancelListener implements DialogInterface.OnClickListener {
	private final MapActivity activity;

	InstallMapCancelListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
