/*
 * Runnable that starts the shake on each child the grid currently holds, which covers only its
 * laid-out cells.
 */
package com.rallarix.mymall.custom;

/**
 * 让宫格里可见的每一格晃动（编辑状态的提示）。
 */
final class DragAnimationTask implements Runnable {
	private BrandDragGridView view;

	DragAnimationTask(BrandDragGridView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		for (int i = 0; i < view.getChildCount(); i++) {
			BrandDragGridView.shakeView(view, view.getChildAt(i));
		}
	}
}
