/*
 * Puts a verification code delivered by the SMS reader straight into the reset form's code field.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.readsms.SmsCodeCallback;

final class ForgetSmsCodeListener implements SmsCodeCallback {
	private ForgetActivity activity;

	ForgetSmsCodeListener(ForgetActivity a) {
		this.activity = a;
	}

	@Override
	public final void onSmsCodeReceived(String code) {
		this.activity.codeEdit.setText(code);
	}
}
