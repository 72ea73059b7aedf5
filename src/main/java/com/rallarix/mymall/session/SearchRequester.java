package com.rallarix.mymall.session;

import android.os.Handler;

/**
 * Keyword search of the lowest-price products. Pages go by the updateTime of the last item shown
 * (empty for the first page); each page arrives as what 200 with its items as a list of maps.
 */
public final class SearchRequester {
	public static final int RESULT = 200;

	private static SearchRequester instance;

	public static SearchRequester getInstance() {
		if (null == instance) {
			instance = new SearchRequester();
		}
		return instance;
	}

	public final void request(Handler handler, String keyword, String updateTime) {
		new Thread(new RequestTask(handler, RESULT, 0, true, "/search/lowPrice", 2, "keyword", keyword,
				"updateTime", updateTime, "mr", "20")).start();
	}
}
