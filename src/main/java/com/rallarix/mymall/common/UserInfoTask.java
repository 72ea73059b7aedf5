/*
 * Requests /preferential/category on each run, turns each entry of the result array into an
 * id/name map and stores the finished list in the session. A non-zero status or a malformed entry
 * leaves the session untouched, and the error is only logged.
 */
package com.rallarix.mymall.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the product categories (id, name) into the session once; getCategoryName reads them.
 */
final class UserInfoTask implements Runnable {

	private UserSession session;

	UserInfoTask(UserSession session) {
		this.session = session;
	}

	@Override
	public final void run() {

		try {

			ApiClient mApiClient = new ApiClient();

			String str = mApiClient.request("/preferential/category", 0, null);

			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");
				if (status == 0) {
					JSONArray array = new JSONArray(json.getString("result"));
					ArrayList<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", item.getString("id"));
						map.put("name", item.getString("name"));
						categories.add(map);
					}
					this.session.categories = categories;
					// Set after the list is stored, so a reader that sees the flag true also finds
					// the categories; on any failure the flag keeps its earlier value.
					this.session.helpLoaded = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
