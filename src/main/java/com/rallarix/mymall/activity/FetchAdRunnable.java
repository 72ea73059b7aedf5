/*
 * Fetches banner ad data on a worker thread. The raw result is stored in activity.deviceInfo and
 * parsed by loadBanners before 203 is posted, so the data is in place when the handler reacts. A
 * non-zero status posts 1000 with the server message instead.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

// 在线程中获取轮播广告图数据
final class FetchAdRunnable implements Runnable {

	private WonderfulPlanActivity activity;

	FetchAdRunnable(WonderfulPlanActivity act) {

		activity = act;
	}

	@Override
	public final void run() {

		ApiClient apiClient = new ApiClient();

		try {

			String response = apiClient.request("/inspirationad/ad", 0);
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

				activity.deviceInfo = result;
				activity.loadBanners(result);

				// 向Handler发送加载成功的状态码
				activity.handler.sendEmptyMessage(203);
			}// end if
		} catch (Exception e) {

			// A thrown error is only printed, so the handler gets no message.
			e.printStackTrace();
		}
	}// end run
};
