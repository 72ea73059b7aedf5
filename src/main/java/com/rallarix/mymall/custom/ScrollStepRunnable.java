/*
 * Carries one scroll offset from ScrollThread and applies it to the layout when the posted message
 * runs.
 */
package com.rallarix.mymall.custom;

final class ScrollStepRunnable implements Runnable {

	private int		y;
	private ScrollThread thread;

	ScrollStepRunnable(ScrollThread _thread, int _y) {
		thread = _thread;
		y = _y;
	}

	@Override
	public final void run() {
		thread.layout.applyScrollPosition(y);
	}

}
