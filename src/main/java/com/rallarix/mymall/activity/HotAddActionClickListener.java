/*
 * Opens BrandSearchActivity20 from the add-brand page's action button without waiting for a
 * result.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * 添加品牌页右上角：打开品牌搜索。
 */
final class HotAddActionClickListener implements View.OnClickListener {
	private HotAddAllBrandTabhostActivity activity;

	HotAddActionClickListener(HotAddAllBrandTabhostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, BrandSearchActivity20.class));
	}
}
