/*
 * Positive button of the install-map dialog: it dismisses the dialog, then opens the store listing
 * named in the market: URI.
 */
package com.rallarix.mymall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

// 确认安装地图应用：打开应用市场中的百度地图
final class InstallMapConfirmListener implements DialogInterface.OnClickListener {
	private final MapActivity activity;

	InstallMapConfirmListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap")));
		} catch (Exception e) {
			Toast.makeText(activity, "没有可用的应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
