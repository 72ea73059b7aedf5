package com.rallarix.mymall.activity;

import org.json.JSONException;

/**
 * Loads one page of the packages that carry the chosen label (keyword) and posts 200, or 500 when a
 * later page holds no more packages.
 */
final class LoadByKeywordTask extends LoadInspirationsTask {

	LoadByKeywordTask(InspirationSearchActivity activity, String keyword, int page) {
		super(activity, "/inspirationpackage/labelPackage", "labelId", keyword, page);
	}

	@Override
	void parse(String rows) throws JSONException {
		InspirationSearchActivity.parseKeywordInspirations(activity, rows);
	}
}
