/*
 * Starts a search with the keyword of the tapped suggestion. position indexes resultItems
 * directly, so the list must have no header views.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一条联想词：用这个词搜索。
 */
final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	private BrandSearchActivity20 activity;

	SearchResultItemClickListener(BrandSearchActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startSearch(activity.resultItems.get(position).getKeyword());
	}
}
