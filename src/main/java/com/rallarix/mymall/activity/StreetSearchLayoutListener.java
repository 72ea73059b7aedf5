/*
 * Runs once after the street search list's first layout. It unregisters itself and, unless
 * searchMode is "preferential", requests products with sortTabIndex 1.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class StreetSearchLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	private StreetSearchActivity activity;

	StreetSearchLayoutListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists only from API 16, so older versions use
		// removeGlobalOnLayoutListener. This version check is why the NewApi lint warning is
		// suppressed.
		if (Build.VERSION.SDK_INT < 16) {
			activity.listView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		} else {
			activity.listView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}

		// searchMode must be non-null here; "preferential" mode skips the initial requestProducts
		// call.
		if (!activity.searchMode.equals("preferential")) {
			StreetSearchActivity.requestProducts(activity, activity.sortTabIndex = 1);
		}
	}
}
