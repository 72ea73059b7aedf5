/*
 * Click listener that closes the street search screen.
 */
package com.rallarix.mymall.activity;

import android.view.View;

final class StreetSearchBackClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	StreetSearchBackClickListener(StreetSearchActivity streetSearchActivity){
		this.activity = streetSearchActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
