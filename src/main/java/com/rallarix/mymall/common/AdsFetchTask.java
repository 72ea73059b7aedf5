/*
 * Fetches the platform list with one request to /preferential/platform and turns each entry of the
 * reply's result array into a map. It then swaps the finished list into the session in one
 * assignment. A reply with a non-zero status or any malformed entry leaves the previous list in
 * place, and every error is only logged.
 */
package com.rallarix.mymall.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the shopping platforms (flag, name, icon image) into the session's ads list, which the
 * filters, platform icons and source names read.
 */
public final class AdsFetchTask implements Runnable {

	private UserSession session;

	public AdsFetchTask(UserSession session) {
		this.session = session;
	}

	@Override
	public final void run() {

		try {

			ApiClient mApiClient = new ApiClient();

			String str = mApiClient.request("/preferential/platform", 0, null);

			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");
				if (status == 0) {
					JSONArray array = new JSONArray(json.getString("result"));
					ArrayList<Map<String, Object>> platforms = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("flag", item.getString("flag"));
						map.put("name", item.getString("name"));
						map.put("image", item.getString("image"));
						platforms.add(map);
					}
					// Assigned only after the loop finishes, so readers see either the old list or
					// the complete new one.
					this.session.ads = platforms;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
