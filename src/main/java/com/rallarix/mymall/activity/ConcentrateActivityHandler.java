/*
 * Handles replies for the topic list. A SECTIONS message carries the raw result text, which
 * parseRows turns into maps for appendItems, together with whether page 1 was requested. A parse
 * error or a 1000 message rolls requestPage back to loadedPage, clears isLoading and hides the
 * progress view.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.session.InspirationRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 专题列表的消息：SECTIONS 为一页专题(result 的 rows)，1000 为失败。
 */
final class ConcentrateActivityHandler extends Handler {
	private final InspritionConcentrateActivity22 activity;

	ConcentrateActivityHandler(InspritionConcentrateActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InspirationRequester.SECTIONS:
			try {
				activity.appendItems(activity.requestPage == 1, parseRows(String.valueOf(msg.obj)));
			} catch (JSONException e) {
				e.printStackTrace();
				// Rolling requestPage back to loadedPage lets the same page be requested again.
				// Clearing isLoading allows that new request.
				activity.isLoading = false;
				activity.requestPage = activity.loadedPage;
				activity.loadingProgress.setVisibility(View.GONE);
			}
			break;
		case 1000:
			activity.isLoading = false;
			activity.requestPage = activity.loadedPage;
			activity.loadingProgress.setVisibility(View.GONE);
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 一页的 rows 转为字符串值的map列表
	static List<Map<String, String>> parseRows(String result) throws JSONException {
		// rows must be an array under the top-level object. If the key is missing, getJSONArray
		// throws and handleMessage takes the rollback path.
		JSONArray rows = new JSONObject(result).getJSONArray("rows");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = row.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value goes through getString, so numbers and nested objects are stored as
				// text, and 12 becomes "12".
				map.put(key, row.getString(key));
			}
			list.add(map);
		}
		return list;
	}
}
