package com.rallarix.mymall.activity;

import android.webkit.JavascriptInterface;

/**
 * 页面里的 local_obj：showSource 交回页面内容(开奖时间和提示语)，setClock 开关开奖提醒。
 * 在页面的线程里调用，交给 LotteryHandler 处理
 */
final class LotteryJsBridge {
	private LotteryActivity activity;

	LotteryJsBridge(LotteryActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showSource(String html) {
		// The page text is only passed on here; parsing waits for LotteryHandler on its thread.
		activity.handler.obtainMessage(LotteryHandler.SOURCE, html).sendToTarget();
	}

	@JavascriptInterface
	public void setClock(boolean isClock) {
		// isClock is autoboxed into obj, and LotteryHandler casts it back to Boolean.
		activity.handler.obtainMessage(LotteryHandler.CLOCK, isClock).sendToTarget();
	}
}
