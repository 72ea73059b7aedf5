/*
 * Loads inspiration packages similar to the current product from
 * /inspirationpackage/findLikeInsiration starting at the given offset, hands the returned rows to
 * the activity's parser, then posts 202 so the handler shows them.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

final class PriceHistoryTask implements Runnable {
	private ProductInfoActivity activity;
	private final int start;

	PriceHistoryTask(ProductInfoActivity productInfoActivity, int startIndex) {
		activity = productInfoActivity;
		start = startIndex;
	}

	@Override
	public void run() {
		ApiClient client = new ApiClient();

		try {
			// Sends the platform and product id as a JSON filter, plus the start offset and the
			// session token.
			String response = client.request("/inspirationpackage/findLikeInsiration", 0, "filter",
					"{\"platform\":\"" + activity.platform + "\"," + "\"webId\":\"" + activity.productId + "\"}", "",
					"20", "start", Integer.toString(start), "userToken", UserSession.getInstance().getToken());
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			String message = json.getString("message");
			Message msg;
			if (status != 0) {
				msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				activity.handler.sendMessage(msg);
			} else {
				response = json.getString("result");
				json = new JSONObject(response);
				response = json.getString("rows");
				ProductInfoActivity.parsePackageProducts(activity, response);
				activity.handler.sendEmptyMessage(202);
			}
		} catch (Exception e) {
			// Exceptions are only printed; neither 202 nor 1000 is posted on that path.
			e.printStackTrace();
		}
	}
}
