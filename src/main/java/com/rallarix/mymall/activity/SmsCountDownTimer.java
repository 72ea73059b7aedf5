/*
 * Countdown that always runs 60 seconds in 1-second ticks. On each tick it sends the whole seconds
 * left as an empty message's what to the registration activity's handler, and it sends 100 when it
 * finishes.
 */
package com.rallarix.mymall.activity;

import android.os.CountDownTimer;

final class SmsCountDownTimer extends CountDownTimer {
	private RegisterHandler handler;

	SmsCountDownTimer(RegisterHandler registerHandler, long millisInFuture, long countDownInterval) {
		super(60000, 1000);
		this.handler = registerHandler;
	}

	public final void onFinish() {
		this.handler.activity.handler.sendEmptyMessage(100);
	}

	public final void onTick(long millisUntilFinished) {
		this.handler.activity.handler.sendEmptyMessage((int) (millisUntilFinished / 1000));
	}
}
