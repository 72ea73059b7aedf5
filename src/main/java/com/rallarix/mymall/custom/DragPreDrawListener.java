/*
 * One-shot pre-draw hook that animates the cells between the old and new drag positions once the
 * swapped layout is ready.
 */
package com.rallarix.mymall.custom;

import android.view.ViewTreeObserver;

/**
 * 交换后的第一次绘制前：把其间的格从旧位置移到新位置，被拖的格记为新位置。只执行一次。
 */
final class DragPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private BrandDragGridView view;
	private ViewTreeObserver observer;
	private int position;

	DragPreDrawListener(BrandDragGridView view, ViewTreeObserver observer, int position) {
		this.view = view;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener is removed first so that later frames do not animate again; returning true
		// lets this frame draw.
		observer.removeOnPreDrawListener(this);
		BrandDragGridView.animateReorder(view, view.mDragPosition, position);
		view.mDragPosition = position;
		return true;
	}
}
