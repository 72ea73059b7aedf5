/*
 * Hands the tapped row's seller entry to ProductPriceActivity.onSellerSelected.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

// 选中一个同款
final class SellerItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductPriceActivity activity;

	SellerItemClickListener(ProductPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of sellerItems, such as rows the list adds beyond the data,
		// are ignored rather than indexed.
		if (position < activity.sellerItems.size()) {
			ProductPriceActivity.onSellerSelected(activity, activity.sellerItems.get(position));
		}
	}
}
