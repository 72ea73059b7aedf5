package com.rallarix.mymall.activity;

/**
 * The home screen's periodic refresh: every 60 seconds the stored analytics records are read
 * and uploaded in the background.
 */
final class RefreshTask2 implements Runnable {

	private MainActivity activity;

	RefreshTask2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.startBackgroundLoader(activity);
		activity.handler.postDelayed(this, 60000L);
	}
}
