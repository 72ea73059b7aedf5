/*
 * On every scroll, shows the back-to-top button once the first visible item is past position 0,
 * and asks for the next page when the furthest visible item is the last one and no load is
 * running.
 */
package com.rallarix.mymall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 品牌商品列表滚动：离开顶部时显示回到顶部，滚到最后一件时加载下一页（上一页已到时）。
 */
final class FamousBrandScrollListener extends RecyclerView.OnScrollListener {
	private FamousBrandImageActivity activity;

	FamousBrandScrollListener(FamousBrandImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int[] first = activity.layoutManager.findFirstVisibleItemPositions(null);
		activity.backToTopButton.setVisibility(first.length > 0 && first[0] > 0 ? View.VISIBLE : View.INVISIBLE);
		int[] last = activity.layoutManager.findLastVisibleItemPositions(null);
		// The layout manager reports one last position per column, and the largest one counts;
		// e.g. {18, 19} among 20 items gives 19 >= 19, so the next page loads.
		int lastPosition = 0;
		for (int position : last) {
			lastPosition = Math.max(lastPosition, position);
		}
		if (!activity.loading && lastPosition >= activity.layoutManager.getItemCount() - 1) {
			activity.loadNextPage();
		}
	}
}
