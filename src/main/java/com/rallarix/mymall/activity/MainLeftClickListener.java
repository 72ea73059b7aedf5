/*
 * Click handler that leaves SearchCheapActivity for MainActivity: it starts MainActivity with
 * CLEAR_TOP so screens stacked above it are dropped, then finishes the current screen.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

// 左上角：回到首页(MainActivity)
final class MainLeftClickListener implements View.OnClickListener {
	private SearchCheapActivity activity;

	MainLeftClickListener(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// removed instead of a second MainActivity being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
