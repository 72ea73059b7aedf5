/*
 * Selects a product row in a list; both constructors end at the ListView form.
 */
package com.rallarix.mymall.activity;

import android.widget.ListView;

// 列表滚动到指定商品
class ScrollToProductRunnable implements Runnable {

	private final ListView listView;
	private final int position;

	ScrollToProductRunnable(JinNangInfoActivity act, int pos) {
		this(act.listView, pos);
	}

	ScrollToProductRunnable(ListView list, int pos) {
		listView = list;
		position = pos;
	}

	/**
	 * run is final, so subclasses only choose the list and the position. For example, position 0
	 * selects row 1.
	 */
	@Override
	public final void run() {
		// 列表第 0 行是锦囊信息头部
		listView.setSelection(position + 1);
	}
}
