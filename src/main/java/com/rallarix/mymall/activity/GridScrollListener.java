/*
 * Passes each event to ListScrollListener's static helpers so grid and list behave alike: every
 * scroll updates the back-to-top button from the first visible item, and every scroll state change
 * may load the next page.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

// 网格的滚动，同列表(ListScrollListener)：回到顶部按钮和加载下一页
final class GridScrollListener implements AbsListView.OnScrollListener {
	private SearchCheapActivity activity;

	GridScrollListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListScrollListener.showScrollTop(activity, firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ListScrollListener.loadMoreAtEnd(activity, view, scrollState);
	}
}
