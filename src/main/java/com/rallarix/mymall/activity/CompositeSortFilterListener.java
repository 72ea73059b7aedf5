/*
 * Selects the composite sort through choose. choose resets the colour of all four sort options,
 * highlights the given one and records the sort key in currentSort.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.TextView;

// 筛选框里的"综合"排序；choose 选定一种排序并只让它的选项变色
final class CompositeSortFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	CompositeSortFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		choose(activity, activity.compositeSortOption, "compositeSort");
	}

	static void choose(SearchCheapActivity activity, TextView option, String sort) {
		activity.compositeSortOption.setTextColor(activity.sortTextColor);
		activity.preferentialSortOption.setTextColor(activity.sortTextColor);
		activity.salesSortOption.setTextColor(activity.sortTextColor);
		activity.priceSortOption.setTextColor(activity.sortTextColor);
		option.setTextColor(0xFF56ACE8);
		// Only currentSort changes here, and no search is started.
		activity.currentSort = sort;
	}
}
