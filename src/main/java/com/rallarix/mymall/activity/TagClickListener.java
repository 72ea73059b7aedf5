package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tag on the home screen searches its own text across all platforms.
 */
final class TagClickListener implements View.OnClickListener {

	private MainActivity activity;
	private final String tag;

	TagClickListener(MainActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StreetSearchActivity.class);
		intent.putExtra("searchW", tag);
		intent.putExtra("platform", "wisdom");
		activity.startActivity(intent);
	}
}
