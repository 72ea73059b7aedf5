package com.rallarix.mymall.service;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

/**
 * Uploads the stored page views (/behavior/pageView) and tells the service's handler 888 once the
 * server took them. The other uploads of UpdataService go through it with their own path and code.
 */
class FetchRunnable implements Runnable {
	private final UpdataService service;
	private final String path;
	private final String field;
	private final String content;
	private final int what;

	FetchRunnable(UpdataService service, String content) {
		this(service, "/behavior/pageView", "content", content, 888);
	}

	FetchRunnable(UpdataService service, String path, String field, String content, int what) {
		this.service = service;
		this.path = path;
		this.field = field;
		this.content = content;
		this.what = what;
	}

	@Override
	public final void run() {
		try {
			String res = new ApiClient().post(path, 0, field, content);
			JSONObject result = new JSONObject(res);
			// Nothing is reported on a refusal: the records stay stored for the next round.
			if (result.getInt("status") == 0) {
				Message msg = new Message();
				msg.what = what;
				msg.obj = result.getString("message");
				service.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
