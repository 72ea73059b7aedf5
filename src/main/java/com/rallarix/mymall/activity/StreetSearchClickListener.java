/*
 * A click listener whose constructor and onClick do nothing, so clicks on its view have no effect.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class StreetSearchClickListener implements View.OnClickListener {

	StreetSearchClickListener(StreetSearchActivity activity) {

	}

	@Override
	public final void onClick(View v) {

	}
};
