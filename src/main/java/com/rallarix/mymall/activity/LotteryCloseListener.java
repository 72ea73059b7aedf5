/*
 * Close button of the lottery page: it only finishes the activity.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 关闭抽奖页
final class LotteryCloseListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryCloseListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
