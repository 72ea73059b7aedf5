/*
 * Fetches one page of hot brands on a worker thread with a blocking ApiClient post, sending page
 * as start and limit as mr with the session's city and token. A status of 0 hands the raw result
 * to HotBrandActivity.fillBrandData. Any other status, or any exception, posts 1000 with a message
 * for BrandHandler to toast.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取热门品牌的第 page 页，每页 limit 个（/brand/hotBrand），交给 fillBrandData（它发 300）；
 * 不满一页时记下已到最后一页。失败发 1000。
 */
final class BrandLoadTask implements Runnable {
	private HotBrandActivity activity;
	private int page;
	private int limit;

	BrandLoadTask(HotBrandActivity activity, int page, int limit) {
		this.activity = activity;
		this.page = page;
		this.limit = limit;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = new JSONObject(new ApiClient(activity).post("/brand/hotBrand", 0, "start",
					Integer.toString(page), "mr", Integer.toString(limit), "cityId",
					UserSession.getInstance().getCityId(), "userToken", UserSession.getInstance().getToken()));
			if (json.getInt("status") == 0) {
				String result = json.getString("result");
				// 刷新时一次取回已加载的各页（limit 为它们的总数）
				if (new JSONArray(result).length() < limit) {
					// A short page means there is no more data, and setting totalPages to
					// pageNumber makes loadNextPage refuse further pages. Example: with limit 20,
					// 12 brands on page 3 set totalPages to 3.
					activity.totalPages = activity.pageNumber;
				}
				HotBrandActivity.fillBrandData(activity, result, page);
				// Returning here skips send, so a success produces only the message that
				// fillBrandData posts.
				return;
			}
			send(json.getString("message"));
		} catch (Exception e) {
			// Network errors, malformed JSON and missing fields all end here and get the same
			// generic text.
			e.printStackTrace();
			send("网络不给力");
		}
	}

	private void send(String message) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}
}
