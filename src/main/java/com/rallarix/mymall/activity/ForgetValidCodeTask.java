/*
 * Requests an SMS verification code for the encrypted phone number with type "1". It posts 200 on
 * success, or sets errorMessage and posts 400 on a non-zero status or any failure.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

//异步线程代码块，获得短信验证码
final class ForgetValidCodeTask implements Runnable {
	private ForgetActivity activity;
	
	ForgetValidCodeTask(ForgetActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void run() {
		String json;
		try {
			json = new ApiClient().request("/client/getvalidcode",
					1, "phone", EncryptUtil
							.encrypt(this.activity.phoneEdit.getText()
									.toString()), "type", "1");
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				String msg = jObj.getString("message");
				
				if (status != 0) {
					this.activity.errorMessage = msg;
					this.activity.handler.sendEmptyMessage(400);
				} else {
					// The returned code is kept as serverCode before 200 is posted, so it is
					// stored by the time the handler starts the countdown.
					this.activity.serverCode = jObj.getString("result");
					this.activity.handler.sendEmptyMessage(200);
				}
			} catch (JSONException e) {
				// An unparseable reply and a failed request both fall back to the same retry
				// message, so every failure path ends in 400 and restores the send button.
				e.printStackTrace();
				this.activity.errorMessage = "获取验证码异常，请重试";
				this.activity.handler.sendEmptyMessage(400);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.errorMessage = "获取验证码异常，请重试";
			this.activity.handler.sendEmptyMessage(400);
		}
	}
}
