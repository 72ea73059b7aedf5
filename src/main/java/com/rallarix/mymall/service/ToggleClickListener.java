package com.rallarix.mymall.service;

import android.view.View;

// 收藏或取消收藏该商品；按钮在服务器答复前不可再点
final class ToggleClickListener implements View.OnClickListener {
	private final SuspensionService service;

	ToggleClickListener(SuspensionService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.toggleView.setEnabled(false);
		service.selected = !service.selected;
		SuspensionService.saveProductRecord(service, service.selected);
	}
}
