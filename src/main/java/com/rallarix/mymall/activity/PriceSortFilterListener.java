/*
 * Filter-box click handler for the price sort that flips the order only when price sort is already
 * active, then applies it through CompositeSortFilterListener.choose.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 筛选框里的"价格"排序，再点一次换升降序
final class PriceSortFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	PriceSortFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The first tap from another sort keeps the stored order; a second tap flips "1" to "0" or
		// anything else to "1".
		if (activity.currentSort.equals("priceSort")) {
			activity.priceSortOrder = activity.priceSortOrder.equals("1") ? "0" : "1";
		}
		CompositeSortFilterListener.choose(activity, activity.priceSortOption, "priceSort");
	}
}
