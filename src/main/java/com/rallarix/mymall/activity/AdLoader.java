package com.rallarix.mymall.activity;

/**
 * Loads the banner ads off the UI thread, for the old home screen or for the home fragment.
 */
final class AdLoader implements Runnable {

	private MainActivity activity;
	private MainFragment fragment;

	AdLoader(MainActivity activity) {
		this.activity = activity;
	}

	AdLoader(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (activity != null) {
			MainActivity.fetchAds(activity);
			// The load has answered, so the next shake may start another one.
			MainActivity.enableRefresh(activity, true);
		} else {
			MainFragment.loadAdSyn(fragment);
		}
	}
}
