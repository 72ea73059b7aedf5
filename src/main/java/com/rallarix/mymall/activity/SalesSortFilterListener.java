/*
 * Picks the sales sort through the shared CompositeSortFilterListener.choose, with the sales
 * option view and the key salesSort.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 筛选框里的"销量"排序
final class SalesSortFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	SalesSortFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CompositeSortFilterListener.choose(activity, activity.salesSortOption, "salesSort");
	}
}
