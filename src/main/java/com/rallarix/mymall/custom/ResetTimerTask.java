/*
 * Runs on the Timer's own thread, so it posts reset to the view's thread, where views may be
 * changed.
 */
package com.rallarix.mymall.custom;

import java.util.TimerTask;

/**
 * 手势抬起一秒后清空绘制，回到主线程执行
 */
final class ResetTimerTask extends TimerTask {
	private final GestureLockView view;

	ResetTimerTask(GestureLockView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.reset();
			}
		});
	}
}
