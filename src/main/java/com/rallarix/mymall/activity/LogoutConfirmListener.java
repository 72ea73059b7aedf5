/*
 * Handles the logout dialog's confirm button: ends the session, saves a login record while a token
 * is still reported, opens the login page, and then closes the dialog, the personal-center screen
 * and the owning activity.
 */
package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

/**
 * Logs the user out, records the login history and opens the login page.
 */
final class LogoutConfirmListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private AccountDialogListener owner;

	LogoutConfirmListener(AccountDialogListener parent, AlertDialog dialog) {
		owner = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		UserSession.getInstance().logout(owner.activity.getApplicationContext());
		// The token is read after logout, so the record below is saved only if the session still
		// returns a non-empty token.
		owner.activity.token = UserSession.getInstance().getToken();
		owner.activity.currentTime = HistoryStore.currentTime();

		// 令牌不为空时保存登录记录
		if (!owner.activity.token.isEmpty()) {

			owner.activity.loginInTime = HistoryStore.getLoginInTime(owner.activity.context);
			HistoryStore.saveLoginRecord(owner.activity.context, owner.activity.loginChannel,
					owner.activity.loginSource, owner.activity.loginInTime,
					owner.activity.currentTime, owner.activity.token);
		}

		// 转至登录页面
		Intent intent = new Intent(owner.activity, LoginActivity.class);

		owner.activity.startActivity(intent);
		// ManCenterActivity.currentActivity is finished as well, so it does not stay behind the
		// login page.
		ManCenterActivity.currentActivity.finish();
		dialog.dismiss();
		owner.activity.finish();
		owner.activity.overridePendingTransition(R.anim.activity_pre_in,
				R.anim.activity_pre_out);
	}
}
