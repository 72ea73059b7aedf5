/*
 * Refreshes the street search screen's platform, price and discount filter lists on every drawer
 * state change. The open, close and slide callbacks do nothing.
 */
package com.rallarix.mymall.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class StreetSearchDrawerListener implements DrawerLayout.DrawerListener {
	private StreetSearchActivity activity;

	StreetSearchDrawerListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onDrawerClosed(View view) {
	}

	public final void onDrawerOpened(View view) {
	}

	public final void onDrawerSlide(View view, float slideOffset) {
	}

	public final void onDrawerStateChanged(int state) {
		// All three lists follow the same rule. An empty list is skipped, and an existing adapter
		// just receives the list again. Without an adapter, the activity's restore or refresh
		// method builds it.
		if (activity.platformItems.size() > 0) {
			if (activity.platformAdapter != null) {
				activity.platformAdapter.setItems(activity.platformItems);
			}
			 else {
				StreetSearchActivity.restorePlatformItems(activity);
			}
		}
		if (activity.priceItems.size() > 0) {
			if (activity.priceAdapter != null) {
				activity.priceAdapter.setItems(activity.priceItems);
			} else {
				activity.refreshPriceFilter();
			}
		}
		if (activity.discountItems.size() > 0) {
			if (activity.discountAdapter != null) {
				activity.discountAdapter.setItems(activity.discountItems);
			} else {
				activity.refreshDiscountFilter();
			}
		}
	}
}
