/*
 * On a tap, flips the isLoggedOut flag of one of the five discountItems, unless that would leave
 * the flagged items non-adjacent or split a run, and then refreshes discountAdapter. The checks
 * run in order and each may overwrite loggedin, so the last matching check decides.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class SecondFilterClickListener implements AdapterView.OnItemClickListener {
	private StreetSearchActivity activity;

	SecondFilterClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 根据当前各选项的状态判断点击的选项是否允许切换
		boolean loggedin = true;

		// Example: item 0 is flagged and item 1 is not, so item 0 is flagged alone; tapping 2, 3
		// or 4 would leave a gap and is refused.
		if ((activity.discountItems.get(0)).isLoggedOut() && !(activity.discountItems.get(1)).isLoggedOut()) {
			loggedin = (position == 2 || position == 3 || position == 4 ? false : true);
		}

		if ((activity.discountItems.get(1)).isLoggedOut() && !(activity.discountItems.get(2)).isLoggedOut()) {
			loggedin = (position == 3 || position == 4 ? false : true);
		}

		if ((activity.discountItems.get(2)).isLoggedOut() && !(activity.discountItems.get(3)).isLoggedOut()) {
			loggedin = (position == 4 ? false : true);
		}

		if ((activity.discountItems.get(3)).isLoggedOut() && !(activity.discountItems.get(4)).isLoggedOut()) {

			if ((activity.discountItems.get(2)).isLoggedOut()) {
				loggedin = (position == 0 ? false : true);
			}

			// With items 1 to 3 flagged, tapping 0 extends the run, so the refusal set just above
			// is lifted again.
			if ((activity.discountItems.get(2)).isLoggedOut() &&
					(activity.discountItems.get(1)).isLoggedOut()) {
				loggedin = true;
			}
		}

		if ((activity.discountItems.get(4)).isLoggedOut() && !(activity.discountItems.get(3)).isLoggedOut()) {
			loggedin = (position == 0 || position == 1 || position == 2 ? false : true);
		}

		if ((activity.discountItems.get(3)).isLoggedOut() && !(activity.discountItems.get(2)).isLoggedOut()) {
			loggedin = (position == 0 || position == 1 ? false : true);
		}

		if ((activity.discountItems.get(2)).isLoggedOut() && !(activity.discountItems.get(1)).isLoggedOut()) {
			loggedin = (position == 0 ? false : true);
		}

		if ((activity.discountItems.get(2)).isLoggedOut() && !(activity.discountItems.get(1)).isLoggedOut() &&
				!(activity.discountItems.get(3)).isLoggedOut()) {
			// When item 2 is flagged alone, only its neighbours 1 and 3 may be tapped, so 0 and 4
			// are refused.
			loggedin = (position == 0 || position == 4 ? false : true);
		}

		// Tapping the middle of three flagged items would split the run, so 1, 2 or 3 is refused
		// in these three checks.
		if ((activity.discountItems.get(0)).isLoggedOut() &&
				(activity.discountItems.get(1)).isLoggedOut() &&
				(activity.discountItems.get(2)).isLoggedOut()) {
			if (position == 1) {
				loggedin = false;
			}
		}

		if ((activity.discountItems.get(1)).isLoggedOut() &&
				(activity.discountItems.get(2)).isLoggedOut() &&
				(activity.discountItems.get(3)).isLoggedOut()) {
			if (position == 2) {
				loggedin = false;
			}
		}

		if ((activity.discountItems.get(2)).isLoggedOut() &&
				(activity.discountItems.get(3)).isLoggedOut() &&
				(activity.discountItems.get(4)).isLoggedOut()) {
			if (position == 3) {
				loggedin = false;
			}
		}

		if (loggedin) {
			if ((activity.discountItems.get(position)).isLoggedOut()) {
				(activity.discountItems.get(position)).setLoggedOut(false);
			}
			else {
				(activity.discountItems.get(position)).setLoggedOut(true);
			}

			activity.discountAdapter.notifyDataSetChanged();
		}
	}

}
