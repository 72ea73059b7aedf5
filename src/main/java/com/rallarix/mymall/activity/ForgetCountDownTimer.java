/*
 * Runs a fixed 60-second countdown that posts each remaining whole second to the reset screen's
 * handler, and posts code 100 when it ends.
 */
package com.rallarix.mymall.activity;

import android.os.CountDownTimer;

final class ForgetCountDownTimer extends CountDownTimer {
	private ForgetActivity activity;
	
	ForgetCountDownTimer(ForgetActivity a, long millisInFuture, long countDownInterval){
		super(60000L, 1000L);
		this.activity = a;
	}

	@Override
	public final void onFinish() {
		this.activity.handler.sendEmptyMessage(100);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division floors the remainder, so 59,400 ms left posts 59. These values stay
		// under 60, which is how the handler tells ticks apart from its other codes.
		this.activity.handler.sendEmptyMessage((int) (millisUntilFinished / 1000));
	}
}
