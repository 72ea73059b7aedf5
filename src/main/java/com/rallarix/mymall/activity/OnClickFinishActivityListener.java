/*
 * Click handler that finishes the given activity, usable as a back button on any screen.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.view.View;

// 返回：关闭页面
final class OnClickFinishActivityListener implements View.OnClickListener {
	private Activity activity;

	OnClickFinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
