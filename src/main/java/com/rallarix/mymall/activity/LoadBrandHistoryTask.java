/*
 * Reads the history of the current search type from the preferences file historyPrefsName: the
 * count under sizeKey, then the words under itemKeyPrefix plus 1 through that count. Words are
 * collected newest first and announced with SearchHandler.HISTORY.
 */
package com.rallarix.mymall.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读当前搜索类型的搜索历史（saveHistory 存的偏好），最新的在前，每个词以 "brand" 为键放进 brandItems，发 101。
 */
class LoadBrandHistoryTask implements Runnable {
	private BrandSearchActivity20 activity;

	LoadBrandHistoryTask(BrandSearchActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SharedPreferences history = activity.getSharedPreferences(activity.historyPrefsName, 0);
		int size = history.getInt(activity.sizeKey, 0);
		List<Map<String, String>> words = new ArrayList<Map<String, String>>();
		// 删掉的重复词留下空位
		for (int i = size; i >= 1; i--) {
			// Example: with size 3 the keys prefix3, prefix2 and prefix1 are read in that order,
			// so the word saved last comes first and empty slots are skipped.
			String word = history.getString(activity.itemKeyPrefix + i, "");
			if (!word.isEmpty()) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("brand", word);
				words.add(item);
			}
		}
		// The list is assigned before the message is sent, so the handler sees the complete list.
		activity.brandItems = words;
		activity.handler.sendEmptyMessage(SearchHandler.HISTORY);
	}
}
