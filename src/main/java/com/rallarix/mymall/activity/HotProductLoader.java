package com.rallarix.mymall.activity;

/**
 * Fetches the next page of the home screen's hot products off the UI thread.
 */
final class HotProductLoader implements Runnable {

	private MainActivity activity;

	HotProductLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.fetchHotProducts(activity);
	}
}
