/*
 * Background job that requests a price search filtered by platform and webId, asking for 12
 * results per page, and handles the JSON reply. On a nonzero status it sends what 1000 with the
 * server message to the activity's handler. On status 0 it stores the raw result and the category
 * on the activity, then passes them with the sort order to buildPriceHistory.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONObject;

final class ProductSearchTask implements Runnable {
	private ProductInfoActivity activity;
	private final String platform;
	private final String webId;
	private final String category;
	private final String sortOrder;

	ProductSearchTask(ProductInfoActivity activity, String platform,
			String webId, String category, String sortOrder) {
		this.activity = activity;
		this.platform = platform;
		this.webId = webId;
		this.category = category;
		this.sortOrder = sortOrder;
	}

	public final void run() {
		ApiClient client = new ApiClient();
		try {
			String jsonResult = client.request(
					"/search/price",
					2,
					new String[] { "filter",
							"{\"platform\":\"" + this.platform + "\",\"webId\":\""
									+ this.webId + "\"}", "pagesize", "12"});
			JSONObject jsonObj = new JSONObject(jsonResult);
			int status = jsonObj.getInt("status");
			String message = jsonObj.getString("message");
			// result is read before the status check, so a reply without a result key goes to the
			// catch block even when the status is nonzero.
			String result = jsonObj.getString("result");
			if (status != 0) {
				Message dataMsg = new Message();
				dataMsg.what = 1000;
				dataMsg.obj = message;
				this.activity.handler.sendMessage(dataMsg);
			} else {
				this.activity.productTitle = result;
				this.activity.productSubTitle = this.category;
				ProductInfoActivity.buildPriceHistory(this.activity, result, this.category,
						this.sortOrder);
			}
		} catch (Exception e1) {
			// Any failure, including a missing JSON key, prints the trace and sends what 1000
			// to the handler.
			e1.printStackTrace();
			Message errMsg = new Message();
			errMsg.what = 1000;
			errMsg.obj = e1.toString();
			this.activity.handler.sendMessage(errMsg);
		}
	}
}
