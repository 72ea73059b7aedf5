/*
 * Asks the server for the current user's role using the session token and reports the outcome
 * through the activity's handler. A status of 0 sends getRoleSuccess with the role number from
 * "result" in arg1. Any other status, and any exception from the request or the JSON parsing,
 * sends the activity's failure code instead. The task touches no views itself; all UI work happens
 * in the handler.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

final class GetRoleTask implements Runnable {
	
	private ChooseCoseActivity activity;

	GetRoleTask(ChooseCoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiClient Api = new ApiClient();
		try {
			String str = Api.request(
					"/client/getRole",
					1,
					"userToken",
					UserSession.getInstance().getToken());
			JSONObject json = new JSONObject(str);
			json.getInt("status");
			if (json.getInt("status") == 0) {
				Message message = new Message();
				message.what = activity.getRoleSuccess;
				message.arg1 = json.getInt("result");
				activity.handler.sendMessage(message);
				return;
			}
			activity.handler.sendEmptyMessage(ChooseCoseActivity.requestFailedCode(activity));
			return;
		} catch (Exception e1) {
			activity.handler.sendEmptyMessage(ChooseCoseActivity.requestFailedCode(activity));
			e1.printStackTrace();
		}
	}
}
