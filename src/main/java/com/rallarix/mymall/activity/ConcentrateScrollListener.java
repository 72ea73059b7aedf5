/*
 * Asks for the next page of topics when the list is scrolled to its end, using the activity's
 * isLoading flag and its loadedPage and requestPage counters.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

import com.rallarix.mymall.session.InspirationRequester;

// 滚到列表底部时加载下一页专题
final class ConcentrateScrollListener implements AbsListView.OnScrollListener {
	private final InspritionConcentrateActivity22 activity;

	ConcentrateScrollListener(InspritionConcentrateActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only after a first page has loaded (loadedPage > 0) and no request is running,
		// once the visible rows reach the total; e.g. rows 10 to 19 of 20 give 10 + 10 >= 20.
		if (!activity.isLoading && activity.loadedPage > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Setting isLoading first keeps further scroll events from starting a second request
			// for the same page.
			activity.isLoading = true;
			activity.requestPage = activity.loadedPage + 1;
			InspirationRequester.getInstance().loadPage(activity.context, activity.requestPage, activity.handler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
