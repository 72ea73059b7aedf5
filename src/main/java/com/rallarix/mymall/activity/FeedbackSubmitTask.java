/*
 * Posts the feedback text, contact and session token to the feedback endpoint and reports the
 * result to the feedback handler: a non-zero status sends 1000 with the server message, and zero
 * sends 200.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class FeedbackSubmitTask implements Runnable {
	private FeedbackActivity activity;
	
	FeedbackSubmitTask(FeedbackActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		String json;
		try {
			json = apiClient
					.request("/user/feedback",
							0, "content",
							this.activity.contentEdit.getText().toString(),
							"contact",
							this.activity.contactEdit.getText()
									.toString(), "userToken",
							UserSession.getInstance().getToken());
			JSONObject jObj = new JSONObject(json);
			int status = jObj.getInt("status");
			String msg = jObj.getString("message");
			// Status 0 means success, and any other value carries the server's message for
			// display.
			if (status != 0) {
				Message m = new Message();
				m.what = 1000;
				m.obj = msg;
				this.activity.feedbackHandler
						.sendMessage(m);
			} else {
				this.activity.feedbackHandler
						.sendEmptyMessage(200);
			}
		} catch (Exception e) {
			// Network or JSON failures are only printed, so the handler gets no message and both
			// fields keep their text.
			e.printStackTrace();
		}
	}
}
