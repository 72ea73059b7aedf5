/*
 * Opens MyCollectActivity with extra "record" set to 0 when UserSession reports a login, and
 * otherwise only shows a short toast, so a logged-out tap never leaves this screen.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.common.ToastUtil;

final class CollectClickListener implements View.OnClickListener {
	private StreetSearchActivity activity;

	CollectClickListener(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!UserSession.getInstance().isLoggedIn()) {

			ToastUtil.showToast(this.activity, "你还没登录哦", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent();
			intent.setClass(this.activity, MyCollectActivity.class);
			intent.putExtra("record", 0);
			this.activity.startActivity(intent);
		}
	}
}
