/*
 * Empties both price bounds of the filter panel and leaves the other filter choices as they are.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 清空筛选框里的价格区间
final class ClearInputListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	ClearInputListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.minPriceInput.setText("");
		activity.maxPriceInput.setText("");
	}
}
