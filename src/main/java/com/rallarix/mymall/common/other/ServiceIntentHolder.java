/*
 * An eagerly created process-wide singleton whose two public Intent fields screens read and write
 * directly; saveKeyword is a separate static helper over its own preferences file.
 */
package com.rallarix.mymall.common.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 记下启动悬浮窗服务所用的 Intent，回到个人中心时据此停止服务；另存店铺搜索历史
 */
public final class ServiceIntentHolder {
	private static final ServiceIntentHolder INSTANCE = new ServiceIntentHolder();

	/** 商品列表启动悬浮窗时的 Intent */
	public Intent intent;
	/** 价格页重新启动悬浮窗时的 Intent */
	public Intent serviceIntent;

	private ServiceIntentHolder() {
	}

	public static ServiceIntentHolder getInstance() {
		return INSTANCE;
	}

	// 店铺搜索历史：同一关键字只留最新一条
	public static void saveKeyword(Context context, String keyword) {
		SharedPreferences history = context.getSharedPreferences("ShopHistory", Context.MODE_PRIVATE);
		int size = history.getInt("ShopHistory_size", 0);
		String str = keyword.trim();
		SharedPreferences.Editor editor = history.edit();
		for (int i = 1; i <= size; i++) {
			// The comparison strips every space, so a saved "a b" matches the keyword "ab" and its
			// slot is removed; later slots keep their numbers.
			if (history.getString("ShopHistory_" + i, "").replaceAll(" ", "").equals(str.replaceAll(" ", ""))) {
				editor.remove("ShopHistory_" + i);
			}
		}
		// An all-blank keyword stores nothing, but the removal loop above still runs for it.
		if (!str.isEmpty()) {
			// Size only grows and removed slots stay as gaps that readers must skip: size 3 with
			// slot 2 matching ends with slot 2 removed, the keyword at slot 4 and size 4.
			editor.putInt("ShopHistory_size", size + 1);
			editor.putString("ShopHistory_" + (size + 1), str);
		}
		editor.commit();
	}
}
