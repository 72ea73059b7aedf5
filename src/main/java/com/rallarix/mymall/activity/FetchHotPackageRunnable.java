/*
 * Loads one page of hot packages on a worker thread, sending mr as 20 and start as the given
 * position. The result field is itself a JSON string; its rows entry is stored in
 * activity.accountId and parsed before 201 is posted. A non-zero status posts 1000 with the server
 * message.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

// 在线程中获取热门套餐数据
final class FetchHotPackageRunnable implements Runnable {

	private WonderfulPlanActivity activity;
	private final int position;

	FetchHotPackageRunnable(WonderfulPlanActivity act, int pos) {

		activity = act;
		position = pos;
	}

	@Override
	public final void run() {

		ApiClient apiClient = new ApiClient();

		try {

			// The offset is sent as text, so position 40 goes out as "40".
			String response = apiClient.request("/inspirationpackage/hotPackage", 0, "mr", "20", "start",
					Integer.toString(position));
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
				String availabPackages = jsobj.getString("rows");

				activity.accountId = availabPackages;
				activity.parsePackageInfo(availabPackages);

				// 向Handler发送加载成功的状态码
				activity.handler.sendEmptyMessage(201);
			}// end if
		} catch (Exception e) {

			// A thrown error is only printed; no message is posted.
			e.printStackTrace();
		}
	}// end run
};
