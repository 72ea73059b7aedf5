/*
 * Wraps one PopupWindow whose content is a vertical column of text items built in code. Every item
 * uses this object as its click listener. A tap therefore first closes the popup and then passes
 * the tapped view, which carries its id, to the screen's listener.
 */
package com.rallarix.mymall.common.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏（或搜索栏）下弹出的操作菜单：show()、open() 在 anchor 下靠右弹出，dismiss() 收起。
 * 菜单项由子类用 addItem 加入，id 与界面上做同一件事的控件相同；点击时收起菜单，交给界面的点击监听按 id 处理。
 */
public class ActionMenu implements View.OnClickListener {
	protected final Activity activity;
	private final View.OnClickListener listener;
	private final RelativeLayout anchor;
	private final LinearLayout content;
	private final PopupWindow popup;

	public ActionMenu(Activity activity, View.OnClickListener listener, Context context, RelativeLayout anchor) {
		this.activity = activity;
		this.listener = listener;
		this.anchor = anchor;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xEE333333);
		// The last argument makes the popup focusable, so it receives key events such as back
		// while shown.
		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 没有背景时点菜单外不会收起
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
	}

	protected final void addItem(int id, String text) {
		TextView item = new TextView(content.getContext());
		item.setId(id);
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setTextSize(15.0F);
		item.setPadding(40, 20, 40, 20);
		item.setOnClickListener(this);
		content.addView(item);
	}

	public final boolean isShowing() {
		return popup.isShowing();
	}

	public void show() {
		// An empty menu is never shown, and a second call while it is open does nothing.
		if (content.getChildCount() == 0 || activity.isFinishing() || popup.isShowing()) {
			return;
		}
		// Gravity.END lines the popup up with the anchor's end edge, directly below it.
		popup.showAsDropDown(anchor, 0, 0, Gravity.END);
	}

	public void open() {
		show();
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Closed before forwarding, so the menu is gone before the screen acts on the id.
		dismiss();
		listener.onClick(v);
	}
}
