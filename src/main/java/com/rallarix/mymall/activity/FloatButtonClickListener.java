/*
 * Starts MyBrandActivity for a result with request code 7, so the activity can tell this return
 * apart in its result handling.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

/**
 * 我的品牌页的浮动按钮：打开我的品牌宫格（MyBrandActivity），返回时按结果 7 刷新。
 */
final class FloatButtonClickListener implements View.OnClickListener {
	private MyMainBrandActivity activity;

	FloatButtonClickListener(MyMainBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.context, MyBrandActivity.class), 7);
	}
}
