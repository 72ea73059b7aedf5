/*
 * Plays a short slide on a view. It moves up 20 pixels over 250 ms with deceleration, then the
 * shared listener slides it back down with overshoot.
 */
package com.rallarix.mymall.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {
	
	View view;
	/**
	 * Y deltas are in pixels: show goes from -20 back to 0, hide from 0 to -20.
	 */
	Animation showAnimation = new TranslateAnimation(0, 0, -20, 0);
	Animation hideAnimation = new TranslateAnimation(0, 0, 0, -20);
	private SlideAnimationListener listener;
	
	public SlideAnimator(int _lock, int _index) {
		showAnimation.setInterpolator(new OvershootInterpolator());
		hideAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(250);
		hideAnimation.setDuration(250);
		
		// Build animation listener to avoid multiple times assign
		listener = new SlideAnimationListener(this, (byte) 0);
		showAnimation.setAnimationListener(listener);
		hideAnimation.setAnimationListener(listener);
	}

	public final void hide(View _v) {
		// Stored so the listener can start the show animation on the same view; a null view starts
		// nothing.
		view = _v;
		
		if (view != null)
			view.startAnimation(hideAnimation);
	}
}
