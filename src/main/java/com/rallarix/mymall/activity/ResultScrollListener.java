/*
 * Starts the next page of brand results from scrolling alone. The scroll-state callback does
 * nothing.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

/**
 * 品牌结果滚到页脚时加载下一页（上一页已到、还有下一页时）。
 */
final class ResultScrollListener implements AbsListView.OnScrollListener {
	private BrandSreachResultActivity activity;

	ResultScrollListener(BrandSreachResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last item, the footer, is on screen. currentPage > 0 means a first page
		// is in, and setting isLoading here blocks the repeated onScroll calls until the handler
		// clears it.
		if (!activity.isLoading && activity.currentPage > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.isLoading = true;
			// For example, currentPage 2 asks for page 3.
			activity.nextPage = activity.currentPage + 1;
			new Thread(new LoadResultsTask(activity)).start();
		}
	}
}
