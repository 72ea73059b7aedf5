package com.rallarix.mymall.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * TaokeDetailCallback for a Taobao item page opened from a fragment (the home tab's strips), whose
 * activity is taken when the trade ends, or from a result screen.
 */
final class ItemDetailCallback extends TaokeDetailCallback {
	private final Fragment fragment;

	ItemDetailCallback(Fragment fragment) {
		super(null);
		this.fragment = fragment;
	}

	ItemDetailCallback(Activity activity) {
		super(activity);
		this.fragment = null;
	}

	@Override
	Activity activity() {
		return fragment != null ? fragment.getActivity() : super.activity();
	}
}
