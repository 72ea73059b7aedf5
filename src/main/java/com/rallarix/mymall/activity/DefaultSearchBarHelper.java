/*
 * Builds the action menu of the all-brands search bar with three entries, each a view id paired
 * with its label, anchored to the given layout.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ActionMenu;

/**
 * 全部品牌页搜索栏的菜单：搜索品牌、筛选、字母索引。
 */
final class DefaultSearchBarHelper extends ActionMenu {

	DefaultSearchBarHelper(AllBrandActivity20 activity, AllBrandActivity20 listener, Context context,
			RelativeLayout anchor) {
		super(activity, listener, context, anchor);
		addItem(R.id.bar_search_text, "搜索品牌");
		addItem(R.id.brand_filter_button, "筛选");
		addItem(R.id.brand_toggle_button, "字母索引");
	}
}
