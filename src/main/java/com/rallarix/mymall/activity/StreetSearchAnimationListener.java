/*
 * When the translate animation ends, hides the moving button, starts the frame animation on the
 * top button and schedules AnimationStopTask to stop it after one full pass.
 */
package com.rallarix.mymall.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.rallarix.mymall.R;

import java.util.Timer;

final class StreetSearchAnimationListener implements Animation.AnimationListener {
	StreetSearchHandler handler;
	
	StreetSearchAnimationListener(StreetSearchHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		handler.activity.backToTopButton.setVisibility(View.GONE);// 动画结束时，设置加入全部收藏按钮变不可见
		handler.activity.topButton.setBackgroundResource(R.anim.custom_anim);// 给全部收藏按钮设置动画效果
		final AnimationDrawable frameAnimation = (AnimationDrawable) handler.activity.topButton.getBackground();
		frameAnimation.start();// 启动动画效果
		int duration = 0;
		// Sums every frame's duration so the stop fires after exactly one cycle; for example, 5
		// frames of 100 ms give 500 ms.
		for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
			duration += frameAnimation.getDuration(i);
		}
		// The timer runs on a daemon thread, so it does not keep the process alive.
		new Timer(true).schedule(new AnimationStopTask(this, frameAnimation), duration);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
