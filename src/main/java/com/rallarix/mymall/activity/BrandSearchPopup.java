/*
 * Builds the title-bar menu of MyMainBrandActivity by adding three entries to ActionMenu, each
 * keyed by a layout id.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.other.ActionMenu;

/**
 * 我的品牌页标题栏的菜单：品牌搜索、添加品牌、回到顶部。
 */
final class BrandSearchPopup extends ActionMenu {

	BrandSearchPopup(MyMainBrandActivity activity, MyMainBrandActivity listener, Context context,
			RelativeLayout anchor) {
		super(activity, listener, context, anchor);
		addItem(R.id.hotlayout, "品牌搜索");
		addItem(R.id.discount, "添加品牌");
		addItem(R.id.signin, "回到顶部");
	}
}
