package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * Fetches the announcement (公告) the home screen shows at start, /config/notice: HomeHandler hears
 * 400 with its text, or 1000 with the server's message.
 */
final class NoticeTask implements Runnable {
	private final HomePage activity;

	NoticeTask(HomePage activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(new ApiClient().request("/config/notice", 0,
					"userToken", UserSession.getInstance().getUserToken()));
			if (json.getInt("status") == 0) {
				msg.what = HomeHandler.NOTICE;
				msg.obj = json.getString("result");
			} else {
				msg.what = HomeHandler.ERROR;
				msg.obj = json.getString("message");
			}
		} catch (Exception e) {
			// no announcement without the server
			e.printStackTrace();
			return;
		}
		activity.handler.sendMessage(msg);
	}
}
