package com.rallarix.mymall.activity;

import android.view.View;

/**
 * A product of the home tab's price-drop strip (th, page source "10"), opened as MsItemClickListener does.
 */
final class ThItemClickListener implements View.OnClickListener {
	private final MainFragment fragment;

	ThItemClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MsItemClickListener.open(fragment, "10", fragment.thProducts, Integer.parseInt(v.getTag().toString()));
	}
}
