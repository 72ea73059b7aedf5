/*
 * A shared back-button handler that finishes whichever activity it was built with.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.view.View;

// 返回：关闭页面
final class BackClickListener implements View.OnClickListener {
	private Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
