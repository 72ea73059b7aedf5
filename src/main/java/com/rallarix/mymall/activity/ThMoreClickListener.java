package com.rallarix.mymall.activity;

import android.view.View;

/**
 * "More" of the home tab's price-drop strip: the server's page of all price drops (thRedirectUrl).
 */
final class ThMoreClickListener implements View.OnClickListener {
	private final MainFragment fragment;

	ThMoreClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MsMoreClickListener.open(fragment, "10", fragment.thRedirectUrl);
	}
}
