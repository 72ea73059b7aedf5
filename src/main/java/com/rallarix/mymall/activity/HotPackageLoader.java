package com.rallarix.mymall.activity;

/**
 * Fetches the next page of the home screen's hot packages off the UI thread.
 */
final class HotPackageLoader implements Runnable {

	private MainActivity activity;

	HotPackageLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.fetchHotPackages(activity);
	}
}
