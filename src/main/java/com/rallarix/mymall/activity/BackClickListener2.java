/*
 * Ends the brand grid page with result code 7 and its own start intent as result data, the same as
 * the back key.
 */
package com.rallarix.mymall.activity;

import android.view.View;

/**
 * 我的品牌宫格页的返回：与返回键相同，以结果 7 结束，让我的品牌页刷新。
 */
final class BackClickListener2 implements View.OnClickListener {
	private MyBrandActivity activity;

	BackClickListener2(MyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(7, activity.getIntent());
		activity.finish();
	}
}
