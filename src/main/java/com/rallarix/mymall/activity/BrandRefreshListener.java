/*
 * Pull-up on the hot brand list uses the same paging rule as scrolling, through
 * BrandScrollListener.loadNextPage.
 */
package com.rallarix.mymall.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 热门品牌列表底部上拉：加载下一页（见 BrandScrollListener.loadNextPage）。
 */
final class BrandRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private HotBrandActivity activity;

	BrandRefreshListener(HotBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// When no page is requested, no 300 or 1000 message will come to end the refresh, so the
		// spinner is stopped here. Otherwise BrandHandler stops it when the reply arrives.
		if (!BrandScrollListener.loadNextPage(activity)) {
			refreshView.onRefreshComplete();
		}
	}
}
