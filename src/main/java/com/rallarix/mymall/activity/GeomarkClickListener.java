/*
 * Switches the price chart's day range on the product screen, calls buildPriceHistory when a
 * product title is set, then hands the chart the activity's value and data lists.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class GeomarkClickListener implements View.OnClickListener {
	private ProductInfoActivity activity;

	GeomarkClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any value other than 90, including whatever the activity starts with, switches to 90;
		// only 90 switches to 360.
		if (activity.maxDays != 90) {
			activity.maxDays = 90;
		} else {
			activity.maxDays = 360;
		}
		activity.priceChart.setDays(activity.maxDays);
		if (activity.productTitle != null) {
			ProductInfoActivity.buildPriceHistory(activity, activity.productTitle, activity.productSubTitle, activity.discount);
		}
		activity.priceChart.setData(activity.valueList, activity.dataList, activity.discount);
	}
}
