/*
 * Sends the chosen roleId and the session token to the server and reports the outcome through the
 * activity's handler. Status 0 posts setRoleSuccess. Any other status, and any exception from the
 * request or the JSON parsing, posts the activity's failure code. Only the success message makes
 * the handler redraw the role and close the screen.
 */
package com.rallarix.mymall.activity;

import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

final class SetRoleTask implements Runnable {
	
	private ChooseCoseActivity activity;
	private final String roleId;

	SetRoleTask(ChooseCoseActivity activity, String roleId) {
		this.activity = activity;
		this.roleId = roleId;
	}

	@Override
	public final void run() {
		ApiClient Api = new ApiClient();
		try {
			String str = Api.request("/client/setRole", 1,
					"userToken",
					UserSession.getInstance().getToken(), "roleId",
					roleId);
			JSONObject json = new JSONObject(str);
			json.getInt("status");
			if (json.getInt("status") == 0) {
				activity.handler.sendEmptyMessage(activity.setRoleSuccess);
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
