/*
 * Handles a tap on a drawer entry. It toggles that entry's flag, clears the flag on every other
 * entry, redraws the drawer, reloads the list from page 1 where it applies, and closes the drawer.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class InspirationDrawerItemClickListener implements AdapterView.OnItemClickListener {
	private InspirationListActivity activity;

	InspirationDrawerItemClickListener(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// After the loop at most one entry has isLoggedOut set to true, and tapping the same entry
		// twice sets it back to false.
		for (int i = 0; i < this.activity.drawerItems.size(); i++) {
			if (position == i) {
				if (this.activity.drawerItems.get(position).isLoggedOut()) {
					this.activity.drawerItems.get(position)
							.setLoggedOut(false);
				} else {
					this.activity.drawerItems.get(position)
							.setLoggedOut(true);
				}
			} else {
				this.activity.drawerItems.get(i).setLoggedOut(false);
			}
		}

		// A lastPosition above 2 is shifted by three, so 4 becomes 7, while values 0 to 2 stay as
		// they are.
		if (this.activity.adapter.lastPosition > 2) {
			this.activity.adapter.lastPosition = this.activity.adapter.lastPosition + 3;
		}

		this.activity.drawerAdapter.notifyDataSetChanged();
		// An entry without a token triggers no reload. With a token, a flagged entry loads its
		// section by token, and an unflagged one reloads the activity if activityId is set,
		// otherwise the section page.
		if (this.activity.drawerItems.get(position).getToken() != null) {
			this.activity.selectedSectionToken = this.activity.drawerItems.get(position)
					.getToken();
			if (this.activity.drawerItems.get(position).isLoggedOut()) {
				this.activity.page = 1;
				InspirationListActivity.loadSection(this.activity, 1,
						this.activity.selectedSectionToken);
			} else if (this.activity.activityId != null) {
				this.activity.page = 1;
				InspirationListActivity.loadActivity(this.activity, 1, this.activity.activityId);
			} else if (this.activity.sectionId != null) {
				this.activity.page = 1;
				activity.loadSectionPage(1);
			}
		}
		this.activity.drawerLayout.closeDrawers();
	}
}
