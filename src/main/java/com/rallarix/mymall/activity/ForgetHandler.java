/*
 * Drives the reset screen from codes posted by the countdown timer and the network tasks. Values
 * under 60 update the countdown label, 100 and 400 hide that label and restore the send button's
 * background, 200 starts a countdown after a code is issued, and 300 reports success and closes
 * the screen.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;

//处理修改密码的消息
final class ForgetHandler extends Handler {
	private ForgetActivity activity;

	ForgetHandler(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		String log = "qqqqqqqqqqq" + msg.what;
		
		// Timer ticks post 59 down to 0, so any value below 60 is a remaining-seconds count, and
		// it is checked before the fixed codes.
		if (msg.what < 60) {
			ForgetActivity.setCountdownText(this.activity, msg.what + "秒");
		} else if (msg.what == 100) {
			this.activity.countdownText.setVisibility(View.INVISIBLE);
			this.activity.codeSent = true;
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.btnbg_salmon);
		} else if (msg.what == 400) {
			// The text comes from the activity's errorMessage field, so each task must set it
			// before posting 400.
			ToastUtil.showToast(this.activity.getBaseContext(), this.activity.errorMessage, Toast.LENGTH_SHORT);
			this.activity.codeSent = true;
			this.activity.countdownText.setVisibility(View.INVISIBLE);
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.btnbg_salmon);
		} else if (msg.what == 200) {
			// A freshly issued code clears codeSent for the countdown that startCountdown begins,
			// and 100 or 400 sets it back.
			this.activity.codeSent = false;
			ForgetActivity.startCountdown(this.activity);
		} else if (msg.what == 300) {
			ToastUtil.showToast(this.activity.getBaseContext(), "密码重置成功，请妥善保管", Toast.LENGTH_LONG);
			this.activity.finish();
		}
	}
}
