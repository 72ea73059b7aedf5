package com.rallarix.mymall.custom;

import com.c.a.a_2;
import com.c.a.b;

/**
 * 交换动画进行中不再交换，动画结束后才允许下一次交换。
 */
final class ReorderAnimatorListener implements b {
	private BrandDragGridView view;

	ReorderAnimatorListener(BrandDragGridView view) {
		this.view = view;
	}

	@Override
	public final void a(a_2 animator) {
		view.mAllowDragSwap = false;
	}

	@Override
	public final void b(a_2 animator) {
		view.mAllowDragSwap = true;
	}
}
