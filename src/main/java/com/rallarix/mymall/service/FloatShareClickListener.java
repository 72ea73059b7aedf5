package com.rallarix.mymall.service;

import android.view.View;

// 点悬浮分享按钮：打开分享面板
final class FloatShareClickListener implements View.OnClickListener {
	private final ShareService service;

	FloatShareClickListener(ShareService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		ShareService.showSharePopup(service);
	}
}
