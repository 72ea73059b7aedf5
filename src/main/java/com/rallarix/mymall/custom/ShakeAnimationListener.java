/*
 * Chains the halves of a shake: when one rotation ends it starts the next on the same cell, and
 * once mIsDrag turns false the chain stops after the current half.
 */
package com.rallarix.mymall.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 晃动的一半转完后接着转另一半；宫格不在拖动中时停下。
 */
class ShakeAnimationListener implements Animation.AnimationListener {
	private BrandDragGridView view;
	private View child;
	private RotateAnimation next;

	ShakeAnimationListener(BrandDragGridView view, RotateAnimation current, View child, RotateAnimation next) {
		this.view = view;
		this.child = child;
		this.next = next;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (view.mIsDrag) {
			child.startAnimation(next);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
