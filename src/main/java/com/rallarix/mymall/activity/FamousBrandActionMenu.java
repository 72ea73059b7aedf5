/*
 * Builds the brand page toolbar's action menu: three entries, each a toolbar view id with its
 * label, anchored to the given layout, with the activity passed both as owner and as listener.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ActionMenu;

/**
 * 品牌页标题栏的菜单：筛选、搜索本品牌商品、回到顶部。
 */
final class FamousBrandActionMenu extends ActionMenu {

	FamousBrandActionMenu(FamousBrandImageActivity activity, FamousBrandImageActivity listener, Context context,
			RelativeLayout anchor) {
		super(activity, listener, context, anchor);
		addItem(R.id.toolbar_brand_select, "筛选");
		addItem(R.id.toolbar_brand_search, "搜索本品牌商品");
		addItem(R.id.toolbar_back_to_top, "回到顶部");
	}
}
