package com.rallarix.mymall.activity;

/**
 * Loads one of the home tab's product strips off the UI thread: 1 the flash sale (ms), 2 the price
 * drops (th).
 */
final class ProductLoader implements Runnable {
	private final MainFragment fragment;
	private final int state;

	ProductLoader(MainFragment fragment, int state) {
		this.fragment = fragment;
		this.state = state;
	}

	@Override
	public void run() {
		fragment.getActProductSyn(state);
	}
}
