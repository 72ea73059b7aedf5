/*
 * Called when a touch starts and ends on the drawn sticky header.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders;

import android.view.View;

/**
 * 点了吸顶的分组标题。
 */
public interface OnHeaderClickListener {
	void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
			boolean currentlySticky);
}
