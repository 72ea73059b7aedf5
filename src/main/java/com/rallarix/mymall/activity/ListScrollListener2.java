package com.rallarix.mymall.activity;

import android.widget.AbsListView;

/**
 * The home tab's list scrolls: keeps HomePage's go-to-top button tagged as ListScrollListener does.
 */
final class ListScrollListener2 implements AbsListView.OnScrollListener {
	private final MainFragment fragment;

	ListScrollListener2(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListScrollListener.markGotoTop(fragment.goto_Top);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
