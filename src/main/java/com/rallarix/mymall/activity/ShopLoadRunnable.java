/*
 * Parses the shop content off the UI thread. SHOPS_PARSED is sent only after parseShops returns,
 * so the handler sees the finished list.
 */
package com.rallarix.mymall.activity;

// 在线程中解析门店(坐标要换算)，完成后通知 handler 加入列表底部
final class ShopLoadRunnable implements Runnable {
	private final JinNangInfoActivity0 activity;
	private final String content;

	ShopLoadRunnable(JinNangInfoActivity0 activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		activity.parseShops(content);
		activity.mainHandler.sendEmptyMessage(ActivityHandler.SHOPS_PARSED);
	}
}
