/*
 * Sends the phone number and the new password, each passed through EncryptUtil, together with the
 * plain verification code to the reset endpoint. It posts 300 on success, or stores the server
 * message and posts 400.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetResetPasswordTask implements Runnable {
	private ForgetActivity activity;
	
	ForgetResetPasswordTask(ForgetActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void run() {
		String json;
		try {
			json = new ApiClient().request(
					"/client/resetpwd",
					1,
					"phone",
					EncryptUtil.encrypt(this.activity.phoneEdit.getText()
							.toString()),
					"password",
					EncryptUtil.encrypt(this.activity.newPassword),
					"validCode", this.activity.validCode);

			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				String msg = jObj.getString("message");
				if (status != 0) {
					// The message is stored before posting because the handler reads errorMessage
					// from the activity, not from the Message.
					this.activity.errorMessage = msg;
					this.activity.handler.sendEmptyMessage(400);
				} else {
					this.activity.handler.sendEmptyMessage(300);
				}
			} catch (JSONException e) {
				// A malformed reply is only printed and no code is posted, so the screen stays as
				// it is.
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
