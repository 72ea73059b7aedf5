/*
 * Fetches the preferential category list on a worker thread, refills the activity's historyList
 * with one ProductDetail per entry, and reports to uiHandler: what 205 on status 0, otherwise what
 * 1000 carrying the server message, or on exception that message if already read and else the
 * exception text.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.model.ProductDetail;

final class CategoryLoadTask implements Runnable {
	private StreetSearchActivity activity;

	CategoryLoadTask(StreetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int i = 0;
		ApiClient client = new ApiClient();
		String message = null;

		try {
			String result = client.request("/preferential/category", 0, null);

			JSONObject localJSONObject = null;

			// 分类列表
			this.activity.historyList.clear();

			localJSONObject = new JSONObject(result);
			// 接口调用结果
			int status = localJSONObject.getInt("status");
			// 返回提示消息
			message = localJSONObject.getString("message");
			// 返回查询数据
			String searchResult = localJSONObject.getString("result");

			JSONArray localJSONArray = new JSONArray(searchResult);
			while (i < localJSONArray.length()) {
				JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
				String id = localJSONObject2.getString("id");
				String nm = localJSONObject2.getString("name");
				String ar = localJSONObject2.getString("rule");

				ProductDetail localProductDetail = new ProductDetail(id, nm, ar);
				this.activity.historyList.add(localProductDetail);
				++i;
			}

			// The list is filled before status is checked, so a nonzero status still replaces its
			// contents whenever result parses as an array.
			if (0 != status) {
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = message;
				this.activity.uiHandler.sendMessage(msg);
			} else {
				this.activity.uiHandler.sendEmptyMessage(205);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1000;
			// Once the server message has been read it wins, so if "result" is not an array the
			// user sees the server text.
			msg.obj = message != null ? message : e.toString();
			this.activity.uiHandler.sendMessage(msg);
		}
	}
}
