package com.rallarix.mymall.service;

import android.view.View;

// 点分享图标：在当前界面上打开分享面板
final class ShareIconClickListener implements View.OnClickListener {
	private final SuspensionService service;

	ShareIconClickListener(SuspensionService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		SuspensionService.showSharePopup(service);
	}
}
