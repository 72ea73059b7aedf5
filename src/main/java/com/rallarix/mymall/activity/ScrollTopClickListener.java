/*
 * Calls startAutoScroll with 306, then returns the street search list and grid to their first
 * item.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	ScrollTopClickListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onClick(View view) {
		// The scroll listeners set lastScrollX to true during a fling and back to false at idle,
		// so taps during a fling are ignored.
		if (!activity.lastScrollX) {
			StreetSearchActivity.startAutoScroll(activity, 306);
			activity.listView.setSelectionFromTop(0, 0);
			activity.gridView.setSelection(0);
		}
	}
}
