/*
 * Loads more only when scrolling settles, using the last visible position that onScroll records.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

// 停在列表末尾(脚布局)且没有在加载时，加载下一页
final class SceneScrollListener implements AbsListView.OnScrollListener {
	private HotInspirationListActivity activity;
	private int lastVisible;

	SceneScrollListener(HotInspirationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last row is the footer, and currentPage equal to nextPage means no page is pending.
		// With 20 scenes plus the footer, the count is 21 and lastVisible must be 20.
		if (scrollState == SCROLL_STATE_IDLE && lastVisible == view.getCount() - 1 && !activity.isLoading
				&& activity.currentPage == activity.nextPage) {
			activity.isLoading = true;
			activity.loadScenes();
		}
	}
}
