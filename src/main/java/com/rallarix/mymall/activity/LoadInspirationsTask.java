/*
 * One request pipeline shared by the inspiration search tasks. run calls path with the key/value
 * pair, page size 20 and the page number; resultOf strips the status envelope; show receives the
 * rows string. Subclasses change the path and key through the long constructor and override parse
 * (how rows fill the list) or show (all handling of a page). The default show clears
 * tempInspirationList only for page 1, then appends through parse.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the inspiration packages found for the searched keyword and posts 200, or 500
 * when a later page holds no more packages. LoadByKeywordTask and LoadInitialTask load their pages
 * the same way from other paths.
 */
class LoadInspirationsTask implements Runnable {
	final InspirationSearchActivity activity;
	final int page;
	private final String path;
	private final String key;
	private final String value;

	LoadInspirationsTask(InspirationSearchActivity activity, int page) {
		this(activity, "/inspirationpackage/search", "keyword", activity.keyword, page);
	}

	LoadInspirationsTask(InspirationSearchActivity activity, String path, String key, String value, int page) {
		this.activity = activity;
		this.path = path;
		this.key = key;
		this.value = value;
		this.page = page;
	}

	@Override
	public final void run() {
		ApiClient apiClient = new ApiClient();
		try {
			String result = resultOf(activity, apiClient.request(path, 0, key, value, "mr", "20",
					"start", Integer.toString(page), "userToken", UserSession.getInstance().getToken()));
			// A null here means resultOf has already posted the server message as 1000, so nothing
			// more is sent.
			if (result != null) {
				show(new JSONObject(result).getString("rows"));
			}
		} catch (Exception e) {
			// A network or JSON error posts 1000 with no obj, unlike a status failure, which
			// carries the server message.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1000);
		}
	}

	/**
	 * 第一页替换灵感列表，之后的页追加在后面；之后的页为空时发500（没有更多数据）
	 */
	void show(String rows) throws JSONException {
		// An empty later page posts 500 and leaves the list untouched, but an empty page 1 still
		// clears the list and posts 200. For example, page 3 with "[]" gives 500, while page 1
		// with "[]" gives an empty list.
		if (page > 1 && new JSONArray(rows).length() == 0) {
			activity.handler.sendEmptyMessage(500);
			return;
		}
		if (page == 1) {
			activity.tempInspirationList.clear();
		}
		parse(rows);
		activity.handler.sendEmptyMessage(200);
	}

	void parse(String rows) throws JSONException {
		InspirationSearchActivity.parseInspirations(activity, rows);
	}

	/**
	 * 接口返回的result；status不为0时把message以1000发给界面，并返回null
	 */
	static String resultOf(InspirationSearchActivity activity, String json) throws JSONException {
		JSONObject jObj = new JSONObject(json);
		if (jObj.getInt("status") != 0) {
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = jObj.getString("message");
			activity.handler.sendMessage(msg);
			return null;
		}
		return jObj.getString("result");
	}
}
