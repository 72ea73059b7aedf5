/*
 * Tapping the guide hint calls disableLead so it stays hidden, then calls hideLoading with false.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 点过引导提示后不再显示
final class LotteryTipsListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryTipsListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LotteryActivity.disableLead(activity);
		LotteryActivity.hideLoading(activity, false);
	}
}
