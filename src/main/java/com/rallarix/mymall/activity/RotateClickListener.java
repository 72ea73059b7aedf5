package com.rallarix.mymall.activity;

import android.view.View;

/**
 * Switches the geomark span between 90 and 360 days, kept in priceSegments, and redraws the
 * price map from the stored result.
 */
final class RotateClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	RotateClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any value other than 90, including the initial one, switches to 90.
		if (this.activity.priceSegments != 90) {
			this.activity.priceSegments = 90;
		} else {
			this.activity.priceSegments = 360;
		}

		this.activity.geomarkView.setDays(this.activity.priceSegments);

		StreetSearchActivity.buildPriceHistory(this.activity, this.activity.priceResult, this.activity.searchKeyword, this.activity.cityName);
		this.activity.geomarkView.setData(this.activity.priceXList, this.activity.priceYList, this.activity.cityName);
	}
}
