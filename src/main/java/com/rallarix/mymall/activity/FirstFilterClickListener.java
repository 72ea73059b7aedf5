/*
 * On a tap, flips the isLoggedOut flag of one of the three priceItems, unless that would leave the
 * flagged items non-adjacent, and then hands the list back to priceAdapter.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class FirstFilterClickListener implements AdapterView.OnItemClickListener {
	private StreetSearchActivity activity;

	FirstFilterClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 根据当前各选项的状态判断点击的选项是否允许切换
		boolean loggedin = true;

		// Example: item 0 is flagged and item 1 is not, so tapping 2 would flag 0 and 2 with a gap
		// and is refused; the third check mirrors this for item 2, and because it runs later it
		// wins if both apply.
		if ((activity.priceItems.get(0)).isLoggedOut() && !(activity.priceItems.get(1)).isLoggedOut()) {
			loggedin = (position == 2 ? false : true);
		}

		if ((activity.priceItems.get(1)).isLoggedOut() &&
				(activity.priceItems.get(0)).isLoggedOut() &&
				(activity.priceItems.get(2)).isLoggedOut() &&
				position == 1) {
			loggedin = false;
		}

		if ((activity.priceItems.get(2)).isLoggedOut() && !(activity.priceItems.get(1)).isLoggedOut()) {
			loggedin = (position == 0 ? false : true);
		}

		if (loggedin) {
			if ((activity.priceItems.get(position)).isLoggedOut()) {
				(activity.priceItems.get(position)).setLoggedOut(false);
			}
			else {
				(activity.priceItems.get(position)).setLoggedOut(true);
			}

			activity.priceAdapter.setItems(activity.priceItems);
		}
	}

}
