/*
 * Click handler on the brand grid screen that opens BrandSearchActivity20 on top of
 * MyBrandActivity, which stays open underneath.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的品牌宫格页右上角：打开品牌搜索。
 */
final class MenuClickListener implements View.OnClickListener {
	private MyBrandActivity activity;

	MenuClickListener(MyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, BrandSearchActivity20.class));
	}
}
