/*
 * Requests the next hot brand page when scrolling stops at the end of the list.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

/**
 * 热门品牌列表滚到底时加载下一页。
 */
final class BrandScrollListener implements AbsListView.OnScrollListener {
	private HotBrandActivity activity;

	BrandScrollListener(HotBrandActivity activity) {
		this.activity = activity;
	}

	/** 上一页已到、也不是最后一页时请求下一页；返回是否请求了 */
	static boolean loadNextPage(HotBrandActivity activity) {
		// A request is in flight while lastLoadedPage lags behind pageNumber, and the last page is
		// reached once totalPages equals it. Example: pageNumber 2 and lastLoadedPage 2 request
		// page 3, and a second call before page 3 arrives returns false.
		if (activity.lastLoadedPage != activity.pageNumber || activity.totalPages == activity.pageNumber) {
			return false;
		}
		// pageNumber is advanced before loading, and this is what makes later calls wait until
		// BrandHandler sets lastLoadedPage to the new value.
		activity.pageNumber++;
		activity.loadPage(activity.pageNumber);
		return true;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the list comes to rest with its last position visible.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
			loadNextPage(activity);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
