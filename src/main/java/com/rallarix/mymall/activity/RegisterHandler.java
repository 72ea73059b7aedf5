/*
 * Main-thread handler for the registration screen that dispatches on msg.what. Values below 60 are
 * countdown seconds shown as text, and 500 starts a new 60-second SMS countdown whose ticks go to
 * the activity's handler. 400 and 1000 show activity.inviteCode as a toast. 200 completes
 * registration and opens the next screen, and 300 returns to login.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.EncryptUtil;
import com.rallarix.mymall.common.ToastUtil;

final class RegisterHandler extends Handler {
	RegisterActivity activity;

	RegisterHandler(RegisterActivity mActivity) {
		this.activity = mActivity;
	}

	@SuppressLint({"ShowToast", "ResourceAsColor"})
	public final void handleMessage(Message msg) {
		// Any what below 60 is taken as seconds left; for example, 42 becomes the text 42秒. Values
		// from 60 to 99 match no branch and are ignored.
		if (msg.what < 60) {
			RegisterActivity.showCountdown(this.activity, String.valueOf(msg.what) + "秒");
		} else {
			// 100 arrives when the countdown finishes: the hint is hidden, and the send-code
			// button is enabled again.
			if (msg.what == 100) {
				this.activity.smsHintText.setVisibility(View.INVISIBLE);
				RegisterActivity.setSendCodeEnabled(this.activity, true);
				this.activity.sendCodeButton.setBackgroundResource(R.drawable.cerfication);
			} else {
				if (msg.what == 400) {
					ToastUtil.showToast(this.activity.getBaseContext(), activity.inviteCode, 0);
					this.activity.smsHintText.setVisibility(View.INVISIBLE);
					RegisterActivity.setSendCodeEnabled(this.activity, true);
					this.activity.sendCodeButton.setBackgroundResource(R.drawable.cerfication);
				} else {
					if (msg.what == 200) {
						// On 200, the device id, the channel and the encrypted phone text are
						// stored on the activity. registerUser runs only when encryption returned
						// non-null and none of the three values is empty.
						this.activity.imei = HistoryStore.getDeviceId2(this.activity.context);
						this.activity.verifyCode = HistoryStore.getChannel(this.activity.context);
						this.activity.confirmPassword = EncryptUtil
								.encrypt(this.activity.phoneEdit.getText().toString());
						if ((this.activity.confirmPassword != null)
								&& (!this.activity.imei.isEmpty())
								&& (!this.activity.verifyCode.isEmpty())
								&& (!this.activity.confirmPassword.isEmpty())) {
							this.activity.registerUser(
									this.activity.imei,
									this.activity.verifyCode, 
									this.activity.confirmPassword);
						}
						// The next screen opens whether or not registerUser ran, and both the
						// activity held in LoginActivity.currentActivity and this activity are
						// finished.
						Intent intent = new Intent(this.activity, ChooseCoseActivity.class);
						this.activity.startActivity(intent);
						LoginActivity.currentActivity.finish();
						this.activity.finish();
					} else {
						if (msg.what == 300) {
							Intent intent = new Intent(this.activity, LoginActivity.class);
							this.activity.startActivity(intent);
							this.activity.finish();
						} else {
							if (msg.what == 500) {
								// Each 500 creates and starts a new timer; any earlier timer that
								// is still running keeps sending its own ticks.
								SmsCountDownTimer timer = new SmsCountDownTimer(this, 60000L, 1000L);
								timer.start();
							} else {
								if (msg.what == 1000)
									ToastUtil.showToast(this.activity.getBaseContext(), activity.inviteCode, 0);
							}
						}
					}
				}
			}
		}
	}
}
