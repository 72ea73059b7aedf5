/*
 * Watches scrolling of the street search grid and calls startAutoScroll: 306 when the user moves
 * back up a row, or 305 when moving down while scrollContainer is visible. onScrollStateChanged
 * records the start row and loadingFlag, which onScroll reads. It writes the same activity fields
 * as StreetSearchScrollListener.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AbsListView;

final class StreetSearchListScrollListener implements
		AbsListView.OnScrollListener {
	private StreetSearchActivity activity;

	StreetSearchListScrollListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.pageOffset = visibleItemCount;
		// minPriceIndex becomes the index of the last visible item; first 4 with 6 visible gives
		// 9.
		activity.minPriceIndex = (activity.pageOffset + firstVisibleItem) - 1;

		int position = view.getFirstVisiblePosition() - 1;
		// Both methods act only when productList is longer than the visible span plus two: with
		// positions 0 to 5 shown, at least 8 products.
		if (activity.productList.size() > (activity.gridView
				.getLastVisiblePosition() - activity.gridView
				.getFirstVisiblePosition()) + 2) {
			if (activity.loadingFlag) {
				String nowLog = "nowPosition---->" + position;
				String firstLog = "first---->" + activity.retryCount;

				// With integer division this holds for non-negative retryCount only from 2 up.
				// Otherwise position stays one before the first visible item.
				if (activity.retryCount / 2 != 0) {
					position = view.getFirstVisiblePosition();
				}

				// compare grid rows (two items per row)
				if (activity.lastScrollY / 2 != position / 2) {
					// Example: a touch that starts at 6 (row 3) and is now at 4 (row 2) sends 306.
					// Going from 4 to 6 sends 305, but only if scrollContainer is visible.
					if (activity.lastScrollY > position) {
						StreetSearchActivity.startAutoScroll(activity, 306);
					} else {
						if (activity.scrollContainer.getVisibility() == View.VISIBLE) {
							StreetSearchActivity.startAutoScroll(activity, 305);
						}
					}
				}
			}

			if (view.getFirstVisiblePosition() == 0) {
				activity.gridModeIcon.setVisibility(View.INVISIBLE);
			} else {
				activity.gridModeIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.productList.size() > (activity.gridView
				.getLastVisiblePosition() - activity.gridView
				.getFirstVisiblePosition()) + 2) {
			swi: switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				activity.lastScrollX = true;
				activity.retryCount = view.getFirstVisiblePosition();
				activity.loadingFlag = true;
				break swi;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				activity.retryCount = view.getFirstVisiblePosition();
				activity.loadingFlag = false;
				activity.lastScrollX = false;
				break swi;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				activity.lastScrollY = view.getFirstVisiblePosition();
				activity.loadingFlag = true;
				break swi;
			}
		}
	}
}
