/*
 * Pages the favourites list of MenCenterSampleListFragment without holding state of its own.
 * onScroll writes the last visible index into the fragment. When scrolling stops with that index
 * on the final row, onScrollStateChanged loads more according to fragment.fragmentType.
 */
package com.rallarix.mymall.fragmeng;

import android.widget.AbsListView;

/**
 * 收藏列表滚到底部停下时取下一页：锦囊未取完时翻到下一页，资讯翻到下一页，商品重新取回
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	private final MenCenterSampleListFragment fragment;

	ScrollListener(MenCenterSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible row 5 with 4 rows visible gives a last index of 8.
		fragment.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getCount() == 0
				|| fragment.visibleLastIndex != view.getCount() - 1) {
			return;
		}
		if (fragment.fragmentType == 0) {
			MenCenterSampleListFragment.reloadProducts(fragment, true);
		} else if (fragment.fragmentType == 1) {
			// Type 1 stops paging once the loaded count reaches total; the other two branches have
			// no such limit here.
			if (fragment.inspirationList.size() < fragment.total) {
				fragment.startT++;
				MenCenterSampleListFragment.reloadInspirations(fragment, true);
			}
		} else {
			fragment.start++;
			MenCenterSampleListFragment.reloadInformation(fragment, true);
		}
	}
}
