/*
 * Fills RegisterActivity's validation code field with the code passed in by the SMS reader, so the
 * user need not type it.
 */
package com.rallarix.mymall.activity;

final class RegisterSmsCallback implements com.rallarix.mymall.readsms.SmsCodeCallback
{
	private RegisterActivity activity;
	
	RegisterSmsCallback(RegisterActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 短信到达时的回调函数
	 */
	@Override
	public void onSmsCodeReceived(String smsCode)
	{
		activity.confirmEdit.setText(smsCode);
	}
}
