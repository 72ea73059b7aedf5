/*
 * Timer task that stops a running frame animation and then posts message 202 to the owning
 * activity's UI handler.
 */
package com.rallarix.mymall.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

final class AnimationStopTask extends TimerTask {
	private StreetSearchAnimationListener listener;
	private final AnimationDrawable drawable;
	AnimationStopTask(StreetSearchAnimationListener listener, AnimationDrawable frameAnimation){
		this.listener = listener;
		drawable = frameAnimation;
	}
	@Override
	public final void run() {
		drawable.stop();
		// The task runs on the timer thread, so it posts message 202 to the activity's UI handler
		// instead of touching views directly.
		listener.handler.activity.uiHandler.sendEmptyMessage(202);
	}
}
