/*
 * Stores the first-seen flag before finishing, so leaving by this button is recorded like the back
 * key. The caller gets code 100 with the original intent.
 */
package com.rallarix.mymall.activity;

import android.view.View;

/**
 * 热门品牌页的返回：与返回键相同，记下已看过热门品牌，以结果 100 结束。
 */
final class BrandBackClickListener implements View.OnClickListener {
	private HotBrandActivity activity;

	BrandBackClickListener(HotBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.markFirstBrandSeen();
		activity.setResult(100, activity.getIntent());
		activity.finish();
	}
}
