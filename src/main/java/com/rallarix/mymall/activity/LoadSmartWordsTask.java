/*
 * Adds nothing to LoadBrandHistoryTask; only the type differs, and the constructor passes the
 * activity straight up.
 */
package com.rallarix.mymall.activity;

/**
 * 智慧搜索（全网）模式的搜索历史：与 LoadBrandHistoryTask 相同，读的是当前模式的偏好 SearchHistory。
 */
final class LoadSmartWordsTask extends LoadBrandHistoryTask {

	LoadSmartWordsTask(BrandSearchActivity20 activity) {
		super(activity);
	}
}
