/*
 * Switches the street search screen between list and grid, then updates the header icons for the
 * view now in use.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.rallarix.mymall.R;

final class ViewModeClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	ViewModeClickListener(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	@SuppressLint("NewApi")
	public final void onClick(View view) {
		// gridModeIcon shows only when the view now in use can scroll up; otherwise it is hidden
		// and startAutoScroll gets 306.
		activity.toggleListGrid();
		// gridMode is read after toggleListGrid, so it already holds the new mode. Grid mode gets
		// the change_to_list image and list mode gets change_to_grid.
		if (StreetSearchActivity.gridMode) {
			activity.listModeIcon.setImageResource(R.drawable.change_to_list);
			if (activity.gridView.canScrollVertically(-1)) {
				activity.gridModeIcon.setVisibility(View.VISIBLE);
			} else {
				activity.gridModeIcon.setVisibility(View.INVISIBLE);
				StreetSearchActivity.startAutoScroll(activity, 306);
			}
		} else {
			activity.listModeIcon.setImageResource(R.drawable.change_to_grid);
			if (activity.listView.canScrollVertically(-1)) {
				activity.gridModeIcon.setVisibility(View.VISIBLE);
			} else {
				activity.gridModeIcon.setVisibility(View.INVISIBLE);
				StreetSearchActivity.startAutoScroll(activity, 306);
			}
		}
	}
}
