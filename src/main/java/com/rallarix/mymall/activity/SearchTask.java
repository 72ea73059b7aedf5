package com.rallarix.mymall.activity;

/**
 * Runs a list screen's search off the UI thread: the 商城 tab's next page of scenes for a gesture
 * (JinNangFragment.requestItems), or the cheap search's products, whose part goes with that screen.
 */
final class SearchTask implements Runnable {
	private JinNangFragment fragment;
	private String gesture;
	private SearchCheapActivity cheapActivity;
	private int type;

	SearchTask(JinNangFragment fragment, String gesture) {
		this.fragment = fragment;
		this.gesture = gesture;
	}

	SearchTask(SearchCheapActivity cheapActivity, int type) {
		this.cheapActivity = cheapActivity;
		this.type = type;
	}

	@Override
	public void run() {
		if (fragment != null) {
			JinNangFragment.requestItems(fragment, gesture);
		}
	}
}
