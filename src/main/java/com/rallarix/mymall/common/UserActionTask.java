package com.rallarix.mymall.common;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Posts one user action to the business host and reports the reply: what 101 with the reply
 * text when status is 0, otherwise what 1000 with the server's message.
 */
final class UserActionTask implements Runnable {
	private final ApiClient client;
	private final Handler handler;
	private final String path;
	private final String[] keyValue;

	UserActionTask(ApiClient client, Handler handler, String path, String... keyValue) {
		this.client = client;
		this.handler = handler;
		this.path = path;
		this.keyValue = keyValue;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			String result = client.request(path, 0, keyValue);
			JSONObject json = new JSONObject(result);
			if (json.getInt("status") == 0) {
				msg.what = 101;
				msg.obj = result;
			} else {
				msg.what = 1000;
				msg.obj = json.getString("message");
			}
		} catch (Exception e) {
			msg.what = 1000;
			msg.obj = "连接错误";
		}
		handler.sendMessage(msg);
	}
}
