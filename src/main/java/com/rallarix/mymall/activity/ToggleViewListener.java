/*
 * Switches the cheap search between list and grid. The icon is chosen from the static isGridMode
 * after the toggle, so grid mode shows the list icon as the next choice.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

// 列表、网格切换，按钮显示切换后的另一种模式
final class ToggleViewListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	ToggleViewListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The toggle must happen first, so the icon chosen below reflects the new mode.
		SearchCheapActivity.togglePageStyle(activity);
		activity.sortToggleButton.setImageResource(SearchCheapActivity.isGridMode ? R.drawable.street_search_list_icon
				: R.drawable.street_search_grid_icon);
	}
}
