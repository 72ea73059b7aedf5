/*
 * Repeats the detail load by calling DetailLoadRunnable.run directly, on the thread that runs
 * this, without starting a new thread.
 */
package com.rallarix.mymall.activity;

// 加载超时后重新加载锦囊详情
final class ReloadRunnable implements Runnable {
	private final JinNangInfoActivity0 activity;

	ReloadRunnable(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new DetailLoadRunnable(activity).run();
	}
}
