/*
 * Long-press runnable that switches the grid into dragging, hides the pressed cell, and then draws
 * mDragBitmap at the recorded down point.
 */
package com.rallarix.mymall.custom;

/**
 * 按住超过 mDragResponseMS 后开始拖动：隐藏被按的格，在按下的位置显示它的镜像。
 */
final class DragLongPressTask implements Runnable {
	private BrandDragGridView view;

	DragLongPressTask(BrandDragGridView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		BrandDragGridView.setDragging(view, true);
		view.hideDragItem();
		BrandDragGridView.createDragImage(view, view.mDragBitmap, view.mDownX, view.mDownY);
	}
}
