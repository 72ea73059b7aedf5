/*
 * Same chaining as its parent, used for the rotation back; it only forwards its arguments to the
 * parent constructor.
 */
package com.rallarix.mymall.custom;

import android.view.View;
import android.view.animation.RotateAnimation;

/**
 * 晃回的一半转完后再晃过去，与 ShakeAnimationListener 相同。
 */
final class ShakeBackAnimationListener extends ShakeAnimationListener {

	ShakeBackAnimationListener(BrandDragGridView view, RotateAnimation current, View child, RotateAnimation next) {
		super(view, current, child, next);
	}
}
