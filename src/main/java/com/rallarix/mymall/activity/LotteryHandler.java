package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

/**
 * SOURCE：页面内容，取出开奖时间和提示语；CLOCK：开关提醒，记入 prefs "clock"(由 ClockService 设闹钟)
 */
final class LotteryHandler extends Handler {
	static final int SOURCE = 0;
	static final int CLOCK = 1;
	private LotteryActivity activity;

	LotteryHandler(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The handler runs on its own looper, so bridge calls that arrive on WebView's JavaScript
		// thread reach the activity here.
		switch (msg.what) {
		case SOURCE:
			LotteryActivity.parseLotteryInfo(activity, (String) msg.obj);
			break;
		case CLOCK:
			LotteryActivity.saveClock(activity, (Boolean) msg.obj);
			break;
		// Other codes are ignored.
		default:
			break;
		}
	}
}
