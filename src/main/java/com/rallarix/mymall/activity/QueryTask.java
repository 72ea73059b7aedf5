/*
 * Fetches up to ten suggestions for the search box's current text, with itself as the parser. The
 * words reach the screen through the activity's resultItems, not through the parsed value, which
 * is null.
 */
package com.rallarix.mymall.activity;

import android.os.Message;

import com.rallarix.mymall.common.ShopRequest;
import com.rallarix.mymall.model.SearchEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 按输入框里的词取联想词（/search/searchwordassociation），换掉 resultItems，发 200。
 */
final class QueryTask implements Runnable, ShopRequest.Parser {
	private BrandSearchActivity20 activity;

	QueryTask(BrandSearchActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShopRequest.send(activity, activity.handler, new Message(), SearchHandler.SUGGESTIONS, this,
				"/search/searchwordassociation", 2, "keyword", activity.searchEditText.getText().toString(),
				"pageSize", "10");
	}

	@Override
	public final Object parse(JSONObject reply) throws Exception {
		JSONArray array = new JSONArray(reply.getString("result"));
		// The entries are built in full first, so a malformed row throws before resultItems is
		// cleared and the old suggestions stay.
		ArrayList<SearchEntry> entries = new ArrayList<SearchEntry>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			entries.add(new SearchEntry(item.getString("word"), item.getString("rank")));
		}
		activity.resultItems.clear();
		activity.resultItems.addAll(entries);
		return null;
	}
}
