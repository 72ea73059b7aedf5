/*
 * Performs a third-party combined login on /client/login with the platform name and user id, then
 * reports the outcome to LoginActivity's handler. Status -1 posts 5 with {platform, name} so
 * LoginHandler opens registration. Status 0 posts 1 to close the login screen and stores the token
 * and avatar in UserSession. Any other status, or any parse or request failure, puts a message in
 * pendingValue and posts 0 so it is shown as a toast.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class CombinedLoginRunnable implements Runnable {
	
	private LoginActivity activity;
	
	private final String loginName;
	
	private final String loginPlatform;

	CombinedLoginRunnable(LoginActivity activity, String loginPlatform, String loginName) {
		this.activity = activity;
		this.loginPlatform = loginPlatform;
		this.loginName = loginName;
	}

	@Override
	public final void run() {
		try {
			ApiClient apiClient = new ApiClient();
			String str = apiClient.request("/client/login", 1, "isCombinedLogin", "1",
					"combinedLoginPlatform", loginPlatform, "combinedLoginName", loginName);
			try {
				JSONObject job = new JSONObject(str);
				int code = job.getInt("status");
				String message = job.getString("message");

				String s = "toJointLogin-str=" + str;
				if (-1 == code) {
					UserSession.init(activity);
					Message m5 = new Message();
					m5.what = 5;
					m5.obj = new Object[] { loginPlatform, loginName };
					activity.handler.sendMessage(m5);
					activity.sendLogginPermission(false);
				} else if (0 == code) {
					activity.sendLogginPermission(false);
					String result = job.getString("result");
					// The result field holds JSON as a string, so it is parsed a second time to
					// reach token and headPhoto.
					JSONObject resultJo = new JSONObject(result);

					String token = resultJo.getString("token");
					String avatar = resultJo.getString("headPhoto");
					activity.handler.sendEmptyMessage(1);
					UserSession.init(activity);

					UserSession.getInstance().saveOpenIdLogin(token, avatar, loginPlatform, loginName);
				} else {
					// pendingValue is set before posting 0 because LoginHandler reads it when that
					// message is handled; the catch blocks below keep the same order.
					activity.pendingValue = message;
					activity.handler.sendEmptyMessage(0);
					activity.sendLogginPermission(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.pendingValue = "网络不给力啦，稍后再试嘛";
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			activity.pendingValue = "网络不给力啦，稍后再试嘛";
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
