/*
 * Contract between the pages of a pinned-header tab screen and their holder: header offsets go
 * down to the pages, and list scrolls go up to the holder.
 */
package com.rallarix.mymall.common.other;

import android.widget.AbsListView;

/**
 * 吸顶标签页的一页：头部位置变化时调整列表滚动，列表滚动时通知持有者
 */
public interface ScrollTabHolder {
	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
