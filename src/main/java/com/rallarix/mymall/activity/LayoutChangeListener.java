/*
 * Starts SearchCheapActivity's background load from the first global layout pass of its list.
 */
package com.rallarix.mymall.activity;

import android.view.ViewTreeObserver;

// 列表第一次布局完成后开始加载分类(之后搜索商品)，只做一次
final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private SearchCheapActivity activity;

	LayoutChangeListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener is removed before the load starts, so a layout caused by the load cannot
		// call it again.
		activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		SearchCheapActivity.startBackgroundLoad(activity);
	}
}
