package com.rallarix.mymall.activity;

/**
 * Loads the hot search words for the home tab into its shared word cache (MainFragment.cachedItems),
 * then lets the next load start.
 */
final class HotWordsLoader implements Runnable {
	private final MainFragment fragment;

	HotWordsLoader(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		java.util.List<java.util.Map<String, String>> words = HotWordsTask.fetch();
		synchronized (MainFragment.cachedItems) {
			if (!words.isEmpty()) {
				MainFragment.cachedItems.clear();
				MainFragment.cachedItems.addAll(words);
			}
		}
		MainFragment.enableHotWords(fragment, true);
	}
}
