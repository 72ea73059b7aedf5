/*
 * Sends a request to remove one followed brand with the session token and reports to the brand
 * screen's handler: 1000 with the server message on a non-zero status, and 100 otherwise, which
 * shows the deletion toast.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

// 在线程中发送删除品牌关注数据
final class DeleteBrandRunnable implements Runnable {

	private AttentionBrandActivity activity;
	private final String brandId;

	DeleteBrandRunnable(AttentionBrandActivity act, String brand) {

		activity = act;
		brandId = brand;
	}

	@Override
	public final void run() {

		// Replaces the activity's shared client with a new one before each request.
		activity.apiClient = new ApiClient();

		try {

			String response = activity.apiClient.request("/brand/useradd", 0, "id", brandId,
					"operation", "del", "userToken", UserSession.getInstance().getToken());
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");

			if (status != 0) {

				Message msg = new Message();

				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {

				// 向Handler发送删除成功的状态码
				activity.handler.sendEmptyMessage(100);
			}// end if
		} catch (Exception e) {

			// A thrown error is only printed; no message is posted to the handler.
			e.printStackTrace();
		}
	}// end run
};
