/*
 * Finishes with result code 7 and the activity's own launch intent as the data, for the caller
 * that started it for a result.
 */
package com.rallarix.mymall.activity;

import android.view.View;

/**
 * 添加品牌页的返回：与返回键相同，以结果 7 结束，让我的品牌页刷新。
 */
final class HotAddBackClickListener implements View.OnClickListener {
	private HotAddAllBrandTabhostActivity activity;

	HotAddBackClickListener(HotAddAllBrandTabhostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(7, activity.getIntent());
		activity.finish();
	}
}
