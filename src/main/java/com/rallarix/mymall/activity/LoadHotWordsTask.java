/*
 * Requests the hot words for activity.searchType through ShopRequest, with this task as parser.
 * parse stores the words straight into activity.hotItems and returns null, so the screen gets the
 * words from that field, not from the returned value.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取当前搜索类型的热搜词（/search/hotWords），每个词以 "brand" 为键放进 hotItems，发 100。
 */
final class LoadHotWordsTask implements Runnable, ShopRequest.Parser {
	private BrandSearchActivity20 activity;

	LoadHotWordsTask(BrandSearchActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShopRequest.send(activity, activity.handler, new Message(), SearchHandler.HOT_WORDS, this, "/search/hotWords",
				2, "type", activity.searchType);
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		JSONArray array = new JSONArray(reply.getString("result"));
		List<Map<String, String>> words = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			// Each word becomes a one-key map under "brand". An empty result array leaves hotItems
			// as an empty list, not null.
			Map<String, String> word = new HashMap<String, String>();
			word.put("brand", array.getJSONObject(i).getString("word"));
			words.add(word);
		}
		// hotItems is replaced whole, not added to, so only the latest words remain.
		activity.hotItems = words;
		return null;
	}
}
