/*
 * Reported while drawing, and only when the offset differs from the previous one.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders;

import android.view.View;

/**
 * 吸顶的分组标题被下一组顶上去的距离变了（offset 为负数或 0）。
 */
public interface OnStickyHeaderOffsetChangedListener {
	void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
}
