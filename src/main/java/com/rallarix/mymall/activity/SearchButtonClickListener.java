/*
 * Turns the typed query into tag views on the street search screen. It clears the input and hides
 * its cursor, shows the tag container and starts a new product request.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	SearchButtonClickListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onClick(View view) {
		String query = activity.searchEdit.getText().toString();
		// Empty or whitespace-only input does nothing, leaving the current tags and results in
		// place.
		if (query.isEmpty() || query.trim().length() <= 0) {
			return;
		}

		activity.searchHistoryContainer.removeAllViews();
		activity.searchHistoryContainer.removeAllViewsInLayout();
		activity.searchTags.clear();

		// splitWords gets the query together with the just-cleared searchTags. Each entry
		// searchTags holds afterwards gets its own view below.
		com.baidu.android.pushservice.a.b.c.splitWords(query, activity.searchTags);

		for (int index = 0; index < activity.searchTags.size(); index++) {
			String historyQuery = (String) activity.searchTags.get(index);
			activity.addSearchWordView(historyQuery);
		}
		activity.searchEdit.setCursorVisible(false);
		activity.searchEdit.setText("");
		activity.searchHistoryContainer.setVisibility(View.VISIBLE);
		// sortTabIndex is reset to 1, and that value is passed to requestProducts.
		StreetSearchActivity.requestProducts(activity, activity.sortTabIndex = 1);

	}
}
