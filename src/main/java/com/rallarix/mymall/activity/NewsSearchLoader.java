package com.rallarix.mymall.activity;

/**
 * Loads the home tab's next page of news off the UI thread.
 */
final class NewsSearchLoader implements Runnable {
	private final MainFragment fragment;
	private final String type;

	NewsSearchLoader(MainFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void run() {
		fragment.getSearchNewsHomepageSyn(type);
	}
}
