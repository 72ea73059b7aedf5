package com.rallarix.mymall.service;

import android.view.View;

// 点折扣图标：打开该商品的价格走势
final class DiscountClickListener implements View.OnClickListener {
	private final SuspensionService service;

	DiscountClickListener(SuspensionService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.openProductPrice();
	}
}
