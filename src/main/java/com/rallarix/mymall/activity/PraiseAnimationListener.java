/*
 * Hides the share count view when the like animation finishes; start and repeat need no action.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.view.animation.Animation;

final class PraiseAnimationListener implements Animation.AnimationListener {
	private MessageHandler handler;

	PraiseAnimationListener(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		// Reaches the activity through the handler that started the animation.
		handler.activity.shareCountView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}

}
