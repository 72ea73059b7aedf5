/*
 * Returns the cheap search results to the top. Both the list and the grid are reset, whichever one
 * is showing, and the back-to-top button is then hidden.
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 回到顶部：列表和网格都回到第一项
final class ScrollTopListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	ScrollTopListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
		activity.gridView.setSelection(0);
		activity.scrollTopButton.setVisibility(View.INVISIBLE);
	}
}
