/*
 * Posts the user's demand text and session token to the server on a worker thread and reports to
 * the help screen's handler, where 200 opens the success page.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

// 在线程中发送小锦囊数据
final class InsertDemandRunnable implements Runnable {

	private AskHelpActivity activity;

	InsertDemandRunnable(AskHelpActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();

		try {
			// The text is read from the input field when the task runs, not when it is created.
			String response = apiClient.request(
					"/inspirationdemand/insert", 0, "demandName",
					activity.demandEdit.getText().toString(), "userToken",
					UserSession.getInstance().getToken());

			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");

			if (status != 0) {
				Message msg = new Message();
				// A non-zero status is sent as 1000 with the server message, which the handler shows.
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {
				// 向Handler发送加载成功的状态码
				activity.handler
						.sendEmptyMessage(200);
			}// end if
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the status path, a thrown error also posts 1000, carrying the exception text,
			// so the user still sees a toast.
			activity.handler.sendMessage(activity.handler.obtainMessage(1000, e.toString()));
		}
	}// end run
};
