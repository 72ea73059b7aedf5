package com.rallarix.mymall.readsms;

/**
 * 收到含验证码的短信时回调
 */
public interface SmsCodeCallback {

	void onSmsCodeReceived(String smsCode);
}
