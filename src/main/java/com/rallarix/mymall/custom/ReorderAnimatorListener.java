/*
 * Keeps mAllowDragSwap false for the length of a reorder animation, so the next swap is allowed
 * only once the cells have settled.
 */
package com.rallarix.mymall.custom;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 交换动画进行中不再交换，动画结束后才允许下一次交换。
 */
final class ReorderAnimatorListener extends AnimatorListenerAdapter {
	private BrandDragGridView view;

	ReorderAnimatorListener(BrandDragGridView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		view.mAllowDragSwap = false;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		view.mAllowDragSwap = true;
	}
}
