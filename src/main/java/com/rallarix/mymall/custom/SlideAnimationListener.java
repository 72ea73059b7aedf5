/*
 * Chains the slide animations: when the hide animation ends, it starts the show animation on the
 * animator's current view, so each hide plays as slide-out then slide-back.
 */
package com.rallarix.mymall.custom;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {

	private SlideAnimator owner;
	
	private SlideAnimationListener(SlideAnimator _owner) {
		owner = _owner;
	}

	SlideAnimationListener(SlideAnimator _owner, byte _unused) {
		this(_owner);
	}
	
	@Override
	public final void onAnimationEnd(Animation _animation) {
		if (owner.view != null) {
			// The show animation's own end also arrives here and is ignored, which stops the chain
			// after one cycle.
			if (_animation == owner.hideAnimation) {
				if (owner.view != null)
					owner.view.startAnimation(owner.showAnimation);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation _animation) {
	}

	@Override
	public final void onAnimationStart(Animation _animation) {
	}

}
