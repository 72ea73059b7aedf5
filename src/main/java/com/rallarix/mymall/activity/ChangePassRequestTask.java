/*
 * Background job, started by ChangePassSubmitListener, that sends the change-password request and
 * reports back to the activity's handler. The request carries the session token and the encrypted
 * old and new passwords. The JSON reply's status picks the message: status 0 sends an empty
 * message with what 0, and any other status sends what 1 carrying the server's "message" text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class ChangePassRequestTask implements Runnable {
	private ChangePassSubmitListener submitListener;

	ChangePassRequestTask(ChangePassSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public final void run() {
		try {
			// oldPassword and newPassword are read from the activity, where onClick stored them
			// just before it started this thread.
			String result = new ApiClient().request("/client/changepwd", 1,
					"userToken", UserSession.getInstance().getToken(),
					"orgpassword", EncryptUtil.encrypt(submitListener.activity.oldPassword),
					"password", EncryptUtil.encrypt(submitListener.activity.newPassword));
			JSONObject jsonObj = new JSONObject(result);
			int status = jsonObj.getInt("status");

			String msg = jsonObj.getString("message");

			if (status == 0) {
				submitListener.activity.handler.sendEmptyMessage(0);
			} else {

				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				submitListener.activity.handler.sendMessage(message);

			}

		} catch (Exception e) {
			// Network and JSON failures are only printed, so the handler receives no message in
			// that case.
			e.printStackTrace();
		}

	}

}
