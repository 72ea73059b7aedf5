/*
 * Toggles the tapped platform filter entry, then hands platformItems back to its adapter so the
 * change shows.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class StreetSearchItemClickListener2 implements AdapterView.OnItemClickListener {
	private StreetSearchActivity activity;

	StreetSearchItemClickListener2(StreetSearchActivity streetSearchActivity) {
		activity = streetSearchActivity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long j) {
		StreetSearchActivity.togglePlatformItem(activity, i);
		// platformAdapter is read without a null check, so it must exist before taps arrive.
		activity.platformAdapter.setItems(activity.platformItems);
	}
}
