/*
 * Resets the cheap-search filter. It clears the inputs through ClearInputListener, empties both
 * price bounds, then selects the composite sort the same way a tap on that option would.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 重置筛选：清空价格区间，排序回到综合
final class ResetFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	ResetFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ClearInputListener(activity).onClick(v);
		activity.minPrice = "";
		activity.maxPrice = "";
		CompositeSortFilterListener.choose(activity, activity.compositeSortOption, "compositeSort");
	}
}
