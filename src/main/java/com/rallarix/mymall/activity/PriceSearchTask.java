/*
 * Asks "/search/price" for up to 12 entries matching one platform and webId. On status 0 it stores
 * the raw result, the category and the tag in the activity's priceResult, searchKeyword and
 * cityName before sending what 600, so the handler finds them already set.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;

final class PriceSearchTask implements Runnable {
	private final String platform;
	private final String webId;
	private final String category;
	private final String tag;

	private StreetSearchActivity activity;

	PriceSearchTask(StreetSearchActivity activity, String platform, String webId, String category, String tag) {
		this.activity = activity;
		this.platform = platform;
		this.webId = webId;
		this.category = category;
		this.tag = tag;
	}

	@Override
	public final void run() {
		ApiClient client = new ApiClient();

		try {
			// The filter is built by concatenation, e.g. platform "p" and webId "7" give
			// {"platform":"p","webId":"7"}.
			String result = client.request("/search/price", 2,
					"filter", "{\"platform\":\"" + this.platform + "\",\"webId\":\"" + this.webId + "\"}",
					"pagesize", "12");

			JSONObject localJSONObject = new JSONObject(result);
			// 接口调用结果
			int status = localJSONObject.getInt("status");
			// 返回提示消息
			String message = localJSONObject.getString("message");
			// 返回查询数据
			String searchResult = localJSONObject.getString("result");

			if (0 != status) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				this.activity.uiHandler.sendMessage(msg);
			} else {
				this.activity.priceResult = searchResult;
				this.activity.searchKeyword = this.category;
				this.activity.cityName = this.tag;

				this.activity.uiHandler.sendEmptyMessage(600);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = "网络不给力";
			this.activity.uiHandler.sendMessage(msg);
		}
	}
}
