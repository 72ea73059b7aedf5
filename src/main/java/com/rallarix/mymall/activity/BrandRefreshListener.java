package com.rallarix.mymall.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.e;

/**
 * 热门品牌列表底部上拉：加载下一页（见 BrandScrollListener.loadNextPage）。
 */
final class BrandRefreshListener implements e<ListView> {
	private HotBrandActivity activity;

	BrandRefreshListener(HotBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(PullToRefreshBase<ListView> refreshView) {
		if (!BrandScrollListener.loadNextPage(activity)) {
			refreshView.o();
		}
	}
}
