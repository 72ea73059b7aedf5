/*
 * Opens the tapped grid product through SearchResultAdapter.openProduct, using that row's map from
 * the activity's productResults.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.adapter.SearchResultAdapter;

import java.util.Map;

// 网格里的一件商品：在商品网页打开
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private SearchCheapActivity activity;

	GridItemClickListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the result list's size are ignored.
		if (position < activity.productResults.size()) {
			SearchResultAdapter.openProduct(activity, (Map<String, ?>) activity.productResults.get(position));
		}
	}
}
