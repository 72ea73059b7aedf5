package com.rallarix.mymall.activity;

import org.json.JSONException;

/**
 * Loads the inspiration products found for the searched keyword and posts 201.
 */
final class LoadInitialTask extends LoadInspirationsTask {

	LoadInitialTask(InspirationSearchActivity activity, int page) {
		super(activity, "/inspirationproduct/search", "keyword", activity.keyword, page);
	}

	@Override
	void show(String rows) throws JSONException {
		InspirationSearchActivity.parseProducts(activity, rows);
		activity.handler.sendEmptyMessage(201);
	}
}
