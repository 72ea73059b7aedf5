/*
 * Runs the detail screen's first load by calling DetailLoadRunnable inline on the current thread.
 */
package com.rallarix.mymall.activity;

// 进入锦囊详情时的首次加载
final class StartupRunnable implements Runnable {
	private final JinNangInfoActivity0 activity;

	StartupRunnable(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new DetailLoadRunnable(activity).run();
	}
}
