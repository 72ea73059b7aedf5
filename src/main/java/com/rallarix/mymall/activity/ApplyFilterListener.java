/*
 * Applies the filter popup to the cheap-product search.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 确定筛选：记下价格区间，关闭筛选框，从第一页重新搜索
final class ApplyFilterListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	ApplyFilterListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed text is stored as-is, so an empty field gives an empty bound.
		activity.minPrice = activity.minPriceInput.getText().toString().trim();
		activity.maxPrice = activity.maxPriceInput.getText().toString().trim();
		activity.filterPopup.dismiss();
		// pageNumber is reset before loading so later paging continues from page 1.
		activity.pageNumber = 1;
		activity.loadProducts(1);
	}
}
