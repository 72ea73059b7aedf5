package com.rallarix.mymall.session;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one shop-server request for the session requesters (and the home's small screens,
 * RequestScreen) and reports to the handler: the given
 * what with the reply's "result" (its text, "" when the reply has none, or with asList the rows as a
 * list of maps) when status is 0, otherwise 1000 with the server's message (or a connection error
 * text when the request fails).
 */
public final class RequestTask implements Runnable {
	private final Handler handler;
	private final int what;
	private final int arg1;
	private final boolean asList;
	private final String path;
	private final int type;
	private final String[] keyValue;

	public RequestTask(Handler handler, int what, int arg1, boolean asList, String path, int type, String... keyValue) {
		this.handler = handler;
		this.what = what;
		this.arg1 = arg1;
		this.asList = asList;
		this.path = path;
		this.type = type;
		this.keyValue = keyValue;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.arg1 = arg1;
		try {
			JSONObject json = new JSONObject(new ApiClient().request(path, type, keyValue));
			if (json.getInt("status") == 0) {
				msg.what = what;
				String result = json.optString("result");
				msg.obj = asList ? parseList(result) : result;
			} else {
				msg.what = 1000;
				msg.obj = json.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1000;
			msg.obj = "连接错误";
		}
		handler.sendMessage(msg);
	}

	// 对象数组转为字符串值的map列表
	static List<Map<String, String>> parseList(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = item.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, String.valueOf(item.get(key)));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
