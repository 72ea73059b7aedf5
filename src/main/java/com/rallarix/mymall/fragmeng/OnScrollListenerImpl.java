/*
 * Caches the total item count on every scroll and checks it when scrolling stops.
 */
package com.rallarix.mymall.fragmeng;

import android.widget.AbsListView;

/**
 * 资讯列表滚到最后一行时取下一页(上一页还在取时不取)
 */
final class OnScrollListenerImpl implements AbsListView.OnScrollListener {
	private final InformationSampleListFragment fragment;

	OnScrollListenerImpl(InformationSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fragment.itemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 21 items, a last visible position of 20 triggers an "up" fetch; an empty list never
		// triggers one.
		if (scrollState == SCROLL_STATE_IDLE && !fragment.isGeting && !fragment.listQuery.isEmpty()
				&& view.getLastVisiblePosition() == fragment.itemCount - 1) {
			fragment.getData("up");
		}
	}
}
