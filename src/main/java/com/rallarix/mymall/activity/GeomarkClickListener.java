package com.rallarix.mymall.activity;

import android.view.View;

final class GeomarkClickListener implements View.OnClickListener {
	private ProductInfoActivity activity;

	GeomarkClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.maxDays != 90) {
			activity.maxDays = 90;
		} else {
			activity.maxDays = 360;
		}
		activity.priceChart.setMaxDays(activity.maxDays);
		if (activity.shareUrl != null) {
			activity.updateShareView(activity.shareUrl, activity.shareText, activity.discount);
		}
		activity.priceChart.setPriceData(activity.dayIndices, activity.priceValues, activity.discount);
	}
}
