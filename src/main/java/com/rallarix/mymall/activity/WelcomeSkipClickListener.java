/*
 * When the skip control is tapped, opens MainActivity with welcome=1 in its extras and finishes
 * the guide's activity, reached through the GuidePagerAdapter's activity field, so Back does not
 * return to the guide.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class WelcomeSkipClickListener implements View.OnClickListener {
	
	private GuidePagerAdapter welcomeActivity;
	
	WelcomeSkipClickListener(GuidePagerAdapter welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(welcomeActivity.activity, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("welcome", 1);
		intent.putExtras(bundle);
		welcomeActivity.activity.startActivity(intent);
		welcomeActivity.activity.finish();
	}
}
