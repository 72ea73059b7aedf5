/*
 * Every tab change calls styleTabs with the activity's tabHost, and tabId itself is not used; any
 * refresh of the new page happens inside styleTabs.
 */
package com.rallarix.mymall.activity;

import android.widget.TabHost;

/**
 * 我的品牌宫格页切换标签：重新着色标签，切到的页按需刷新（见 styleTabs）。
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
	private MyBrandActivity activity;

	TabChangeListener(MyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		activity.styleTabs(activity.tabHost);
	}
}
