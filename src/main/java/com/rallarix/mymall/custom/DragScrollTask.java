/*
 * Self-reposting runnable that scrolls the grid 20 pixels per step while the finger stays past a
 * border, and stops once the finger is back inside.
 */
package com.rallarix.mymall.custom;

/**
 * 拖动时的自动滚动：手指在下边界以下时向下滚，在上边界以上时向上滚，滚动中每 25 毫秒再检查一次。
 */
final class DragScrollTask implements Runnable {
	private static final int SPEED = 20;
	private BrandDragGridView view;

	DragScrollTask(BrandDragGridView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		int scrollY;
		if (view.mMoveY > view.mUpScrollBorder) {
			scrollY = SPEED;
		} else if (view.mMoveY < view.mDownScrollBorder) {
			scrollY = -SPEED;
		} else {
			// Leaving the border band cancels any pending repost of this task.
			view.mHandler.removeCallbacks(this);
			return;
		}
		view.smoothScrollBy(scrollY, 10);
		view.mHandler.postDelayed(this, 25);
	}
}
