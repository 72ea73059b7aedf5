/*
 * Records, on every scroll callback, how many rows are visible and the index of the last visible
 * one, which the load-more check reads.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

final class InspirationScrollListener implements AbsListView.OnScrollListener {
	private InspirationListActivity activity;

	InspirationScrollListener(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, 
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.activity.visibleCount = visibleItemCount;
		// For example, a first visible index of 5 with 10 visible rows gives a last index of 14.
		this.activity.lastVisible = this.activity.visibleCount + firstVisibleItem - 1;
	}
}
