/*
 * Fetches one page of up to 20 entries for an activity id from the inspiration activity endpoint,
 * starting at the given offset. On success it stores the result's rows string on the activity,
 * parses it with the flag true and posts 202. A non-zero status or any exception posts 1000 with
 * text to show.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class InspirationActivityFetchTask implements Runnable {
	private InspirationListActivity activity;
	private final int start;
	private final String activityId;

	InspirationActivityFetchTask(InspirationListActivity a, final String activityId, final int start) {
		this.activity = a;
		this.start = start;
		this.activityId = activityId;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		String json;
		try {
			json = apiClient.request("/inspirationad/findActivity",
					0, "activityId", this.activityId,
					"mr", "20", "start", Integer.toString(this.start),
					"userToken", UserSession.getInstance().getToken());

			JSONObject jObj = new JSONObject(json);
			int status = jObj.getInt("status");
			String msg = jObj.getString("message");

			if (status != 0) {
				Message m = new Message();
				m.what = 1000;
				m.obj = msg;
				this.activity.handler.sendMessage(m);
			} else {
				String result = jObj.getString("result");

				JSONObject jObj2 = new JSONObject(result);
				this.activity.activityRows = jObj2.getString("rows");

				// Items are parsed before 202 is posted, so the handler finds activityRows and the
				// parsed items already in place.
				InspirationListActivity.parseItems(this.activity, this.activity.activityRows, true);
				this.activity.handler.sendEmptyMessage(202);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 1000;
			// An exception without a message falls back to toString, so this path never posts a
			// null obj.
			m.obj = e.getMessage() != null ? e.getMessage() : e.toString();
			this.activity.handler.sendMessage(m);
		}
	}
}
