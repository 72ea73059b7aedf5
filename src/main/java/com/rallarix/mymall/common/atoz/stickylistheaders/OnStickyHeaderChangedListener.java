/*
 * itemPosition is the first visible item, and that item's group id is headerId.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders;

import android.view.View;

/**
 * 吸顶的分组标题换成了另一组的。
 */
public interface OnStickyHeaderChangedListener {
	void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
}
