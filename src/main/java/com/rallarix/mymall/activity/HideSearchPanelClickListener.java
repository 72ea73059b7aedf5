/*
 * Hides the geomark panel and view with GONE, so they free their layout space, and hides the
 * activity's progress dialog.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class HideSearchPanelClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	HideSearchPanelClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.geomarkPanel.setVisibility(View.GONE);
		this.activity.geomarkView.setVisibility(View.GONE);

		this.activity.progressDialog.hide();
	}
}
