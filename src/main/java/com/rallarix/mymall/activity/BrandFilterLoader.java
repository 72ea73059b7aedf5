/*
 * Reads the brand search history from shared preferences on a worker thread. It posts maps with
 * bName and the fixed letter "#", so the sticky list files recent brands under one leading group.
 */
package com.rallarix.mymall.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读最近搜索过的品牌（品牌搜索历史 BrandHistory，最新的在前，最多 10 个），归在字母表最前的 "#" 组，发 103。
 */
final class BrandFilterLoader implements Runnable {
	private static final int MAX = 10;

	private AllBrandActivity20 activity;

	BrandFilterLoader(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SharedPreferences history = activity.getSharedPreferences("BrandHistory", 0);
		List<Map<String, String>> brands = new ArrayList<Map<String, String>>();
		// Entries are stored as Brand_1 to Brand_n with n in Brand_size, so counting down gives
		// the newest first. Example: with size 15 and Brand_12 blank, the loop reads Brand_15 down
		// to Brand_5 to collect ten names.
		for (int i = history.getInt("Brand_size", 0); i >= 1 && brands.size() < MAX; i--) {
			String name = history.getString("Brand_" + i, "");
			if (!name.isEmpty()) {
				Map<String, String> brand = new HashMap<String, String>();
				brand.put("bName", name);
				brand.put("letter", "#");
				brands.add(brand);
			}
		}
		// obtainMessage sets both what and obj, so the handler finds the list in msg.obj.
		activity.handler.sendMessage(activity.handler.obtainMessage(AllBrandHandler.RECENT_BRANDS, brands));
	}
}
