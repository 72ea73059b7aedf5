/*
 * Filter-box click handler that switches the search to the preferential sort through
 * CompositeSortFilterListener.choose, using preferentialSortOption.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 筛选框里的"优惠"排序
final class PreferentialSortFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	PreferentialSortFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CompositeSortFilterListener.choose(activity, activity.preferentialSortOption, "preferentialSort");
	}
}
