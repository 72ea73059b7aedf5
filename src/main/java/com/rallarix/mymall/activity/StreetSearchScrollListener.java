/*
 * Watches scrolling of the street search list and calls startAutoScroll with 306 or 305 as the
 * list moves. On touch-scroll start, onScrollStateChanged stores the first visible position in
 * retryCount and the pixel offset in visibleItemCount. While loadingFlag is set, onScroll compares
 * the current values with those.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AbsListView;

final class StreetSearchScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Last measured offset; it keeps its old value on calls that don't re-measure it.
	 */
	private int scrollOffset;
	private StreetSearchActivity activity;

	StreetSearchScrollListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	// Approximate vertical scroll distance of the list in pixels
	private int getScrollOffset() {
		int offset = 0;
		View currentView = activity.listView.getChildAt(0);
		if (currentView != null) {
			int firstPos = activity.listView.getFirstVisiblePosition();
			int listTop = -currentView.getTop();
			// Assumes every row has the first child's height. First visible 3, height 200 and top
			// -50 give 3*200+50 = 650.
			offset = firstPos * currentView.getHeight() + listTop;
		}
		return offset;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.pageOffset = visibleItemCount;
		activity.minPriceIndex = (activity.pageOffset + firstVisibleItem) - 1;

		int position = view.getFirstVisiblePosition() - 1;
		if (activity.productList.size() > (activity.listView
				.getLastVisiblePosition() - activity.listView
				.getFirstVisiblePosition()) + 2) {
			if (activity.loadingFlag) {
				// While retryCount is 0, position stays one before the first visible item and
				// scrollOffset is not refreshed.
				if (activity.retryCount != 0) {
					position = view.getFirstVisiblePosition();
					scrollOffset = getScrollOffset();
				}

				View currentView = activity.listView.getChildAt(0);
				if (currentView != null) {
					int height = activity.listView.getChildAt(0).getHeight();
					if (activity.retryCount != position) {
						// Passes when the offset fell below the start or grew by more than a row.
						// With a start of 650 and rows of 200, both 600 and 900 pass but 800 does
						// not. 306 is then chosen when retryCount exceeds position, otherwise 305.
						if (scrollOffset - activity.visibleItemCount > height
								|| scrollOffset - activity.visibleItemCount < 0) {
							if (activity.retryCount > position) {
								StreetSearchActivity.startAutoScroll(activity, 306);
							} else {
								StreetSearchActivity.startAutoScroll(activity, 305);
							}
						}
					}
				}
			}

			// canScrollVertically(-1) is true when the list is not at its top, so gridModeIcon
			// shows only once the list is scrolled down.
			if (activity.listView.canScrollVertically(-1)) {
				activity.gridModeIcon.setVisibility(View.VISIBLE);
			} else {
				activity.gridModeIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.productList.size() > (activity.listView
				.getLastVisiblePosition() - activity.listView
				.getFirstVisiblePosition()) + 2) {
			String lastScroll = String.valueOf(activity.listView.getScrollY());
			swi: switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				activity.retryCount = view.getFirstVisiblePosition();
				activity.visibleItemCount = getScrollOffset();
				activity.loadingFlag = true;
				break swi;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				activity.retryCount = view.getFirstVisiblePosition();
				activity.loadingFlag = false;
				activity.lastScrollX = false;
				break swi;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				activity.lastScrollX = true;
				activity.retryCount = view.getFirstVisiblePosition();
				activity.loadingFlag = true;
				break swi;
			}
		}
	}
}
