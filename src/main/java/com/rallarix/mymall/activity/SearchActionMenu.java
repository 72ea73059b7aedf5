/*
 * Builds the two-item menu under the smart search box. The activity is passed as both the activity
 * argument and the listener argument, and the items are keyed by their view ids.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ActionMenu;

/**
 * 智慧搜索输入框下的菜单：搜索、清空历史。
 */
final class SearchActionMenu extends ActionMenu {

	SearchActionMenu(BrandSearchActivity20 activity, BrandSearchActivity20 listener, Context context,
			RelativeLayout anchor) {
		super(activity, listener, context, anchor);
		addItem(R.id.search_button, "搜索");
		addItem(R.id.clear_history, "清空历史");
	}
}
