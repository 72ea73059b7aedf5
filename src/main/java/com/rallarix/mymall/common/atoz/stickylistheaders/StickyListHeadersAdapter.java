/*
 * The list view compares the getHeaderId values of neighbouring items to find where one group ends
 * and the next begins.
 */
package com.rallarix.mymall.common.atoz.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分组列表的适配器：每项所属分组的 id 和分组标题的视图。同组的项须相邻。
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
