/*
 * Resets a forgotten password in two steps. The send-code button checks the phone number and
 * starts ForgetValidCodeTask on a new thread. The submit button checks the code and the new
 * password, stores the code and a hash of the password on the activity, and starts
 * ForgetResetPasswordTask. An SMS receiver registered in onCreate and released in onDestroy passes
 * incoming codes to ForgetSmsCodeListener, and startCountdown runs a one-minute countdown.
 */
package com.rallarix.mymall.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.readsms.SMSBroadcastReceiver;

/**
 * 忘记密码：短信验证码（/client/getvalidcode）后重置密码（/client/resetpwd）
 */
public class ForgetActivity extends MyBaseActivity implements View.OnClickListener {
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	View sendCodeButton;
	TextView countdownText;
	ImageView eyeIcon;
	// 是否可以发送验证码
	boolean codeSent = true;
	boolean passwordVisible = false;
	String errorMessage;
	String serverCode;
	String validCode;
	String newPassword;
	private SMSBroadcastReceiver smsReceiver;

	public Handler handler = new ForgetHandler(this);

	static void setCountdownText(ForgetActivity activity, String text) {
		activity.countdownText.setText(text);
	}

	/**
	 * A 60000 ms timer with 1000 ms ticks gives 60 one-second ticks.
	 */
	static void startCountdown(ForgetActivity activity) {
		activity.countdownText.setVisibility(View.VISIBLE);
		new ForgetCountDownTimer(activity, 60000L, 1000L).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.code);
		passwordEdit = (EditText) findViewById(R.id.passw);
		sendCodeButton = findViewById(R.id.codebtn);
		countdownText = (TextView) findViewById(R.id.yanzm);
		eyeIcon = (ImageView) findViewById(R.id.eye);
		countdownText.setVisibility(View.INVISIBLE);

		// All three fields start with hidden cursors and get the same kinds of touch and click
		// listeners.
		EditText[] edits = { phoneEdit, codeEdit, passwordEdit };
		for (EditText edit : edits) {
			edit.setCursorVisible(false);
			edit.setOnTouchListener(new ForgetFieldTouchListener(this));
			edit.setOnClickListener(new ForgetFocusListener(this));
		}
		findViewById(R.id.rel).setOnTouchListener(new ForgetPanelTouchListener(this));
		findViewById(R.id.close).setOnClickListener(new ForgetCloseListener(this));
		eyeIcon.setOnClickListener(new ForgetPasswordVisibilityListener(this));
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.submitreg).setOnClickListener(this);

		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE asks for the highest ordering among receivers of the same broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		// The code callback is set on the receiver class, not on this receiver instance.
		SMSBroadcastReceiver.setSmsCodeCallback(new ForgetSmsCodeListener(this));
	}

	@Override
	public void onClick(View v) {
		// The phone check comes first, so both buttons need a phone number before anything else
		// happens.
		String phone = phoneEdit.getText().toString().trim();
		if (phone.isEmpty()) {
			ToastUtil.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		if (v.getId() == R.id.codebtn) {
			// While codeSent is false, taps on the send button do nothing; it is set false below
			// and the button is greyed at the same time.
			if (!codeSent) {
				return;
			}
			// Any 11-character text starting with 1 passes; the other characters are not checked
			// to be digits.
			if (phone.length() != 11 || !phone.startsWith("1")) {
				ToastUtil.showToast(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
				return;
			}
			codeSent = false;
			sendCodeButton.setBackgroundResource(R.color.text_gray_color);
			new Thread(new ForgetValidCodeTask(this)).start();
			return;
		}
		// Any click that is not the send-code button is taken as the submit.
		validCode = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (validCode.isEmpty()) {
			ToastUtil.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
			return;
		}
		if (password.isEmpty()) {
			ToastUtil.showToast(this, "请输入新密码", Toast.LENGTH_SHORT);
			return;
		}
		// Only the hash of the trimmed password goes into newPassword for the reset task; the
		// typed text is not kept in a field.
		newPassword = com.baidu.android.pushservice.a.b.c.passwordHash(password);
		new Thread(new ForgetResetPasswordTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate; without it the receiver would
		// outlive the activity.
		unregisterReceiver(smsReceiver);
	}
}
