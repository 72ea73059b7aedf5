package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener of the list screens. For the 商城 tab it keeps the home screen's go-to-top button
 * (JinNangFragment.goto_Top) tagged "1" while the list shows it and "0" when not; HomePage scrolls
 * the tab back to the top on a second tap of a tab tagged "1". The brand and cheap-search screens'
 * parts go with those screens.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	private JinNangFragment fragment;
	private MyMainBrandActivity brandActivity;
	private SearchCheapActivity cheapActivity;

	ListScrollListener(JinNangFragment fragment) {
		this.fragment = fragment;
	}

	ListScrollListener(MyMainBrandActivity brandActivity) {
		this.brandActivity = brandActivity;
	}

	ListScrollListener(SearchCheapActivity cheapActivity) {
		this.cheapActivity = cheapActivity;
	}

	/** Tags a go-to-top button "1" while it shows, "0" while not. */
	static void markGotoTop(View gotoTop) {
		if (gotoTop != null) {
			gotoTop.setTag(gotoTop.getVisibility() == View.VISIBLE ? "1" : "0");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment != null) {
			markGotoTop(fragment.goto_Top);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
