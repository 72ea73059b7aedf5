/*
 * Scroll listener for the package detail list that shows the top icon once the first row has
 * scrolled away and the bottom icon while rows remain below the visible ones.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AbsListView;

// 锦囊详情滚动时：离开顶部显示顶部图标，下面还有内容时显示底部图标
final class PackageScrollListener implements AbsListView.OnScrollListener {
	private final JinNangInfoActivity0 activity;

	PackageScrollListener(JinNangInfoActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Any first visible position above 0 means the top has scrolled out of view.
		activity.topIcon.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
		// With 5 rows visible from position 0 out of 8, 0+5<8 shows the bottom icon; from position
		// 3, 3+5=8 hides it.
		activity.bottomIcon.setVisibility(firstVisibleItem + visibleItemCount < totalItemCount ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
