/*
 * Builds a bottom sheet of text options in code. builder() must run first, since it creates the
 * dialog and the items container used by setCancelable, setCanceledOnTouchOutside, addSheetItem
 * and show. Options added later go into that container, which sits above the fixed cancel row, so
 * cancel stays last. Each option's click calls its listener with the option's number and then
 * dismisses the dialog.
 */
package com.rallarix.mymall.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的选项表：依次添加的选项(各带颜色和点击回调)，最下面是“取消”。点任一项都会关闭。
 */
public class ActionSheetDialog {
	private final Context context;
	private Dialog dialog;
	private LinearLayout itemsLayout;

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(itemsLayout);
		// The cancel row only dismisses the dialog; it calls no listener.
		TextView cancel = item("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(cancel);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// Pins the window to the bottom and stretches it to full width, with the height following
		// the rows.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	// 选项按添加顺序从1编号，回调收到该编号
	public ActionSheetDialog addSheetItem(String text, AlertSheetColor color, final OnSheetItemClickListener listener) {
		// Counted before the add, so the first option gets 1 and the second 2; cancel is not in
		// itemsLayout and takes no number.
		final int which = itemsLayout.getChildCount() + 1;
		// A null colour falls back to Blue.
		TextView item = item(text, Color.parseColor((color == null ? AlertSheetColor.Blue : color).getColor()));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(which);
				}
				dialog.dismiss();
			}
		});
		itemsLayout.addView(item);
		return this;
	}

	private TextView item(String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		// Converts 14 dp of vertical padding to pixels, for example 42 px at density 3.0.
		int padding = (int) (context.getResources().getDisplayMetrics().density * 14);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	public void show() {
		dialog.show();
	}
}
