/*
 * Bottom load-more button: it drops the pending scroll to the product chosen on opening, then
 * calls reloadProducts(1).
 */
package com.rallarix.mymall.activity;

import android.view.View;

// 底部"加载更多"按钮
final class LoadMoreClickListener implements View.OnClickListener {

	private JinNangInfoActivity activity;

	LoadMoreClickListener(JinNangInfoActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		// 加载更多时不再跳到打开时指定的商品
		activity.resetScrollToProduct(false);
		activity.reloadProducts(1);
	}
}
