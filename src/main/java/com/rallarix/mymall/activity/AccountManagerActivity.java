/*
 * Builds the account-manager page in code, without a layout file: a title row and one tappable row
 * that opens RestHandActivity with changeType 1. The static page and row helpers are
 * package-visible so other management pages can build the same padded layout.
 */
package com.rallarix.mymall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 账户管理(通过手势密码后进入)：修改手势密码——先验证登录密码(RestHandActivity)，再设定新的手势
 */
public class AccountManagerActivity extends MyBaseActivity implements View.OnClickListener {
	TextView changeGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = page(this, "账户管理");
		changeGesture = row(this, "修改手势密码");
		changeGesture.setOnClickListener(this);
		root.addView(changeGesture);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, RestHandActivity.class);
		intent.putExtra("changeType", 1);
		startActivity(intent);
	}

	// 带标题的竖排页面，个人中心的管理页共用
	static LinearLayout page(Context context, String title) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The title is an ordinary padded row placed first, so it shares row's spacing.
		root.addView(row(context, title));
		return root;
	}

	static TextView row(Context context, String text) {
		// Converts 16dp to pixels with the screen density, and the cast drops any fraction. For
		// example, density 2.0 gives 32px of padding on every side and 1.5 gives 24px.
		int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
		TextView view = new TextView(context);
		view.setText(text);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}
}
