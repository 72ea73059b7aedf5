/*
 * Every tab change runs styleTabs again on the activity's tabHost; the new tabId itself is not
 * used.
 */
package com.rallarix.mymall.activity;

import android.widget.TabHost;

/**
 * 添加品牌页切换标签：重新着色标签，切到的页按需刷新（见 styleTabs）。
 */
final class HotAddTabChangeListener implements TabHost.OnTabChangeListener {
	private HotAddAllBrandTabhostActivity activity;

	HotAddTabChangeListener(HotAddAllBrandTabhostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		activity.styleTabs(activity.tabHost);
	}
}
