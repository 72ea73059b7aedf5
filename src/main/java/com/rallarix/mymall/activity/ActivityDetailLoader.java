/*
 * Fetches one activity's details from the server with the current user token and reports back
 * through the owning WebAdActivity's handler. On status 0 it copies the content, description and
 * name into the activity and sends what 200 carrying the content. Any other status sends what 1000
 * carrying the server message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class ActivityDetailLoader implements Runnable {
	private WebAdActivity activity;
	private final String activityId;

	ActivityDetailLoader(WebAdActivity webAdActivity, String activityId) {
		activity = webAdActivity;
		this.activityId = activityId;
	}

	public final void run() {
		ApiClient apiClient = new ApiClient();
		try {
			String obj = apiClient.request("/inspirationad/findActivity", 0,
					"activityId", activityId, "userToken", UserSession
							.getInstance().getToken());

			JSONObject result = new JSONObject(obj);
			int status = result.getInt("status");
			String message = result.getString("message");
			Message msg;
			if (status != 0) {
				msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {
				// "result" holds a JSON object encoded as a string, so it is read as text and
				// parsed a second time.
				String objData = result.getString("result");
				JSONObject objResult = new JSONObject(objData);
				// The three fields are assigned before the message is sent, so code handling what
				// 200 can read them.
				activity.activityContent = objResult.getString("activityContent");
				activity.activityDesc = objResult.getString("activityDesc");
				activity.activityName = objResult.getString("activityName");
				msg = new Message();
				msg.what = 200;
				msg.obj = activity.activityContent;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Network or JSON errors, including a missing key, are only printed, so no message is
			// sent in that case.
			e.printStackTrace();
		}
	}
}
