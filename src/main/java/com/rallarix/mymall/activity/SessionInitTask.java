/*
 * Records the current product in the user's browsing history through /user/addhistory on a worker
 * thread, reading every field from the activity and sending the session token. A nonzero status
 * posts message 1000 with the server's text to the activity handler; success posts nothing.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class SessionInitTask implements Runnable {
	private ProductInfoActivity activity;

	SessionInitTask(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiClient client = new ApiClient();

		// Prefers the large image unless it is null or the text null, falling back to the small
		// image URL.
		String imageUrl = (activity.bigImageUrl != null && !activity.bigImageUrl.toString().equals("null")) ? activity.bigImageUrl
				: activity.imageUrl;

		String response;
		try {
			response = client.request("/user/addhistory", 0, "platform", activity.platform, "productId",
					activity.productId, "productName", activity.productName, "productUrl", activity.url, "price",
					activity.price, "orgPrice", activity.orgPrice, "imageUrl", imageUrl, "operation", "add",
					"duplicate", activity.duplicate, "discount", activity.discount, "productType", activity.productType,
					"userToken", UserSession.getInstance().getToken());

			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message;
			Message msg;
			if (status != 0) {
				message = json.getString("message");
				msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "连接服务器出错";
		}

	}
}
