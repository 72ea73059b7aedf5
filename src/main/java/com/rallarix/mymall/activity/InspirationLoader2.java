package com.rallarix.mymall.activity;

/**
 * Fetches the next page of the home screen's inspiration list off the UI thread.
 */
final class InspirationLoader2 implements Runnable {

	private MainActivity activity;

	InspirationLoader2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.fetchInspirations(activity);
	}
}
