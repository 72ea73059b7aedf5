/*
 * Worker-thread login against /client/login that reports back to LoginActivity through its
 * handler. On success it saves the token, the sent credentials and the head photo in UserSession,
 * then sends 1. On any rejection or error it first writes the text to show into
 * activity.pendingValue, then sends 0, so the handler must read pendingValue for code 0.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 手机号登录：/client/login，成功保存登录状态并发送 1，失败把消息放入 pendingValue 并发送 0
 */
final class MobLoginTask implements Runnable {

	private LoginActivity activity;

	MobLoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The values of activity.cc and activity.aa are sent encrypted under the keys phone
			// and password, with isCombinedLogin fixed at "0".
			String str = new ApiClient().request("/client/login", 1, "phone",
					EncryptUtil.encrypt(activity.cc), "password",
					EncryptUtil.encrypt(activity.aa), "isCombinedLogin", "0");
			JSONObject job = new JSONObject(str);
			// A non-zero status is a server refusal, and its message becomes the text the handler
			// shows.
			if (job.getInt("status") != 0) {
				activity.pendingValue = job.getString("message");
				activity.handler.sendEmptyMessage(0);
				return;
			}
			JSONObject resultJo = new JSONObject(job.getString("result"));
			// The session is saved before code 1 is sent, so the handler already sees the stored
			// login when it runs.
			UserSession.getInstance().saveLogin(resultJo.getString("token"), activity.cc,
					activity.aa, resultJo.getString("headPhoto"));
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.pendingValue = "网络不给力啦，稍后再试嘛";
			activity.handler.sendEmptyMessage(0);
		}
	}
}
