/*
 * Background job that asks the server for one activity's details by id, with the current user
 * token, and posts the outcome to the activity's handler. On success it sends what 200 with the
 * activityContent string. Otherwise it sends what 1000 with the server message. A failed request
 * or parse is only printed, and no message is sent in that case.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class ActivityDetailTask implements Runnable {
	private WebAccessActivity activity;
	private final String productId;

	ActivityDetailTask(WebAccessActivity activity, String productId) {
		this.activity = activity;
		this.productId = productId;
	}

	public final void run() {
		ApiClient client = new ApiClient();
		try {
			String jsonResult = client.request(
					"/inspirationad/findActivity",
					0,
					new String[] { "activityId", this.productId,
							"userToken", UserSession.getInstance().getToken() });
			JSONObject jsonObj = new JSONObject(jsonResult);
			int status = jsonObj.getInt("status");
			String message = jsonObj.getString("message");
			if (status != 0) {
				Message dataMsg = new Message();
				dataMsg.what = 1000;
				dataMsg.obj = message;
				this.activity.handler.sendMessage(dataMsg);
			} else {
				// On status 0 the result field is itself a JSON string, so it is parsed a second
				// time to read activityContent.
				String webUrl = new JSONObject(jsonObj.getString("result")).getString("activityContent");

				Message dataMsg = new Message();
				dataMsg.what = 200;
				dataMsg.obj = webUrl;
				this.activity.handler.sendMessage(dataMsg);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
