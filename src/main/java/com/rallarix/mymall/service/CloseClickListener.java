package com.rallarix.mymall.service;

import android.view.View;

// 关闭悬浮窗
final class CloseClickListener implements View.OnClickListener {
	private final SuspensionService service;

	CloseClickListener(SuspensionService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.stopSelf();
	}
}
