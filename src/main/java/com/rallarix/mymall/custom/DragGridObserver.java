/*
 * Registers itself at construction, and on each global layout copies the status bar height from
 * the activity window's visible frame into the grid.
 */
package com.rallarix.mymall.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 宫格布局完成后再取一次状态栏高度：构造时窗口可能还没布局，那时量到的高度不准。
 */
final class DragGridObserver implements ViewTreeObserver.OnGlobalLayoutListener {
	private BrandDragGridView view;

	DragGridObserver(BrandDragGridView view) {
		this.view = view;
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public final void onGlobalLayout() {
		// A context that is not an Activity has no window to measure, so the height is left
		// unchanged.
		if (!(view.getContext() instanceof Activity)) {
			return;
		}
		Rect frame = new Rect();
		((Activity) view.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// A top of zero means the frame is not measured yet, so the previous value is kept.
		if (frame.top > 0) {
			view.mStatusHeight = frame.top;
		}
	}
}
