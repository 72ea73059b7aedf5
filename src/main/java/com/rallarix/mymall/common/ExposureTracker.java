/*
 * Plays a 500 ms fade from 0.6 to full opacity together with a scale from 90% to 100% around the
 * view's center. One AnimationSet is built in the constructor and reused for every view passed to
 * animate(). setFillAfter keeps each view in the finished state.
 */
package com.rallarix.mymall.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public final class ExposureTracker {
	private AnimationSet animationSet = new AnimationSet(true);
	public ExposureTracker() {
        Animation animation = new AlphaAnimation(0.6f, 1.0f);
        animation.setDuration(500);
        animationSet.addAnimation(animation);
		animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF,
		        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
	}
	
	/**
	 * 浮现跟缩放动画
	 */
	public final void animate(View v) {
		v.startAnimation(animationSet);
	}
}
