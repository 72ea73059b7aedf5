/*
 * Loads one page of hot products on a worker thread, sending mr as 20 and start as the given
 * position. The result field is itself a JSON string; its rows entry is stored in
 * activity.channelId and parsed before 202 is posted. A non-zero status posts 1000 with the server
 * message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

// 在线程中获取热门单品数据
final class FetchHotProductRunnable implements Runnable {

	private WonderfulPlanActivity activity;
	private final int position;

	FetchHotProductRunnable(WonderfulPlanActivity act, int pos) {

		activity = act;
		position = pos;
	}

	@Override
	public final void run() {

		ApiClient apiClient = new ApiClient();

		try {

			// The offset is sent as text, so position 20 goes out as "20".
			String response = apiClient.request("/inspirationproduct/hotProduct", 0, "mr",
					"20", "start", Integer .toString(position));
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");

			if (status != 0) {

				Message msg = new Message();

				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {

				String result = json.getString("result");
				JSONObject jsobj = new JSONObject(result);
				String availabChannels = jsobj.getString("rows");

				activity.channelId = availabChannels;
				activity.parseProductInfo(availabChannels);

				// 向Handler发送加载成功的状态码
				activity.handler.sendEmptyMessage(202);
			}// end if
		} catch (Exception e) {

			// A thrown error is only printed; no message is posted.
			e.printStackTrace();
		}
	}// end run
};
