/*
 * Calls the activity's own onClick with salesSortTab, so the top-right button acts exactly like a
 * tap on that tab.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 右上角：打开筛选，同点排序栏的筛选标签
final class FilterOpenListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	FilterOpenListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.salesSortTab);
	}
}
