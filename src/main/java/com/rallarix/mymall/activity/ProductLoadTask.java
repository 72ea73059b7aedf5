/*
 * Runs one page request for the hot-products grid on whatever thread runs it and posts the result
 * to the activity's dataHandler.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 热门宝贝的第 pageCount 页(每页 20 件)：以 PRODUCTS 把商品数组交给页面，失败时 1000
 */
final class ProductLoadTask implements Runnable {
	private HotBadyActivity activity;

	ProductLoadTask(HotBadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String response = new ApiClient().request("/inspirationproduct/hotProduct", 0, "mr", "20", "start",
					Integer.toString(activity.pageCount), "userToken", UserSession.getInstance().getToken());
			String result = PackageLoadRunnable.resultOf(activity.dataHandler, response, 1000);
			if (result != null) {
				// Only the rows array, as JSON text, travels in the message. A reply without rows
				// throws, and the catch below turns that into the 1000 message.
				activity.dataHandler.obtainMessage(PageHandler.PRODUCTS, new JSONObject(result).getString("rows")).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dataHandler.obtainMessage(1000, "连接错误").sendToTarget();
		}
	}
}
