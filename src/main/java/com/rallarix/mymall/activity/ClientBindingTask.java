/*
 * Sends the device IMEI and channel to the binding endpoint; only a reply with status 0 sends an
 * empty what 200 to the welcome activity's delayHandler.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class ClientBindingTask implements Runnable {
	private final String imei;
	private final String channel;
	private WelcomeActivity activity;

	ClientBindingTask(WelcomeActivity webAdActivity, String imei, String version) {
		activity = webAdActivity;
		this.imei = imei;
		// The constructor's version argument is stored and sent as the channel value.
		channel = version;
	}

	public final void run() {
		ApiClient apiClient = new ApiClient();
		try {
			String object = apiClient.request("/client/binding", 1, "imei",
					imei, "channel", channel);
			String sending = "---sendbinding-str--" + object + "-imei-" + imei
					+ "channel" + channel;
			JSONObject result = new JSONObject(object);
			int status = result.getInt("status");
			result.getString("message");
			if (status == 0) {
				activity.delayHandler.sendEmptyMessage(200);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
