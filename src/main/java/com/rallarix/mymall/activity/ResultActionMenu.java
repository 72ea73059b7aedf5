/*
 * A two-entry menu keyed by the ids of the results screen's search text and back button. The
 * activity serves as both the owner and the listener.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ActionMenu;

/**
 * 品牌搜索结果页搜索栏下的菜单：改搜索词、返回。
 */
final class ResultActionMenu extends ActionMenu {

	ResultActionMenu(BrandSreachResultActivity activity, BrandSreachResultActivity listener, Context context,
			RelativeLayout anchor) {
		super(activity, listener, context, anchor);
		addItem(R.id.search_textview, "重新搜索");
		addItem(R.id.back_button, "返回");
	}
}
