/*
 * Registration screen where the user enters a phone number, an SMS verification code and a
 * password. Requesting a code, registering and third-party login each run on their own thread
 * through ValidCodeRequestTask, RegisterTask and JointLoginTask, and results come back through
 * RegisterHandler. When the intent carries both platform and openid, the screen is in third-party
 * mode: the password, agreement and third-party controls are hidden, and the register button goes
 * straight to JointLoginTask. An SMS receiver registered in onStart passes codes to
 * RegisterSmsCallback. onStart and onStop keep browse and login history as OtherWebviewActivity
 * does, without the redirect record.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.readsms.SMSBroadcastReceiver;

public class RegisterActivity extends MyBaseActivity implements
		View.OnClickListener {
	EditText phoneEdit;// 输入手机号的eidittext
	EditText confirmEdit;// 验证码文本框
	EditText passwordEdit;// password edittext
	Button sendCodeButton;// 发送验证码按钮
	TextView smsHintText;// 提示词
	private Button registerButton;// 注册 提交按钮
	private LinearLayout rootLayout;
	private NetworkMonitor pageStateHelper;
	private ImageView backButton;// 返回按钮
	private TextView agreementText;// 同意使用条款
	private ImageView agreeToggle;// 同意使用条款的开关
	ImageView thirdPartyButton;// 第三方登陆的按钮
	private SMSBroadcastReceiver smsReceiver;
	Context context = null;
	private boolean agreed = true;// 默认为同意
	/**
	 * Cleared when a code request starts, so further taps on the send button do nothing;
	 * setSendCodeEnabled sets it back to true.
	 */
	boolean canSendCode = true;// 是否可以发送验证码
	boolean pendingSubmit = false;

	/**
	 * These fields are package-visible so the task, handler and callback classes in this package
	 * can read or fill them.
	 */
	String verifyCode;
	String platform;// 第三方登陆时的参数
	String openId;// 第三方登陆时的参数
	String inviteCode;
	String phoneNumber;
	String confirmPassword;
	String deviceToken;

	public Handler handler = new RegisterHandler(this);

	/** 显示重新发送验证码的倒计时提示 */
	static void showCountdown(RegisterActivity activity, String seconds) {
		// seconds is inserted as red text between two gray fragments, and Html.fromHtml renders
		// the markup for the hint view.
		String hint = "<font color=#333333>\t\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c</font> <font color=#ff0000>" + seconds
				+ "</font><font color=#333333>\u540e\u53ef\u91cd\u65b0\u53d1\u9001</font>";
		activity.smsHintText.setText(Html.fromHtml(hint));
	}

	static void setSendCodeEnabled(RegisterActivity activity, boolean enabled) {
		activity.canSendCode = true;
	}

	static void onMessageText(RegisterActivity activity, String text) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		pageStateHelper = new NetworkMonitor(this, rootLayout);
		context = this;
		platform = getIntent().getStringExtra("platform");
		openId = getIntent().getStringExtra("openid");
		smsHintText = (TextView) findViewById(R.id.sms_hint);
		sendCodeButton = (Button) findViewById(R.id.sendCode_button);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnTouchListener(new PhoneFieldTouchListener(this));
		backButton = (ImageView) findViewById(R.id.back);
		agreeToggle = (ImageView) findViewById(R.id.agree);
		agreeToggle.setOnClickListener(this);
		smsHintText.setVisibility(View.INVISIBLE);
		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit.setCursorVisible(false);
		passwordEdit.setOnTouchListener(new PasswordFieldTouchListener(this));
		confirmEdit = (EditText) findViewById(R.id.confirm);
		confirmEdit.setCursorVisible(false);
		confirmEdit.setOnTouchListener(new ValidCodeFieldTouchListener(this));
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.agreement);
		agreementText.setOnClickListener(this);
		thirdPartyButton = (ImageView) findViewById(R.id.other_way_to_signin);
		thirdPartyButton.setOnClickListener(new PasswordVisibilityToggleListener2(this));
		// Both platform and openid must be present for third-party mode; if either is null, the
		// full password form is shown.
		if (platform != null && openId != null) {
			passwordEdit.setVisibility(View.GONE);
			agreementText.setVisibility(View.GONE);
			agreeToggle.setVisibility(View.GONE);
			thirdPartyButton.setVisibility(View.GONE);
		} else {
			passwordEdit.setVisibility(View.VISIBLE);
			agreementText.setVisibility(View.VISIBLE);
			agreeToggle.setVisibility(View.VISIBLE);
			thirdPartyButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs BindingTask off the UI thread with the given push id, device token and verification
	 * code.
	 */
	protected final void registerUser(String pushId,
			String deviceToken, String validCode) {
		new Thread(new BindingTask(this, pushId, deviceToken,
				validCode)).start();
	}

	@Override
	@SuppressLint({ "ShowToast", "ResourceAsColor" })
	public void onClick(View paramView) {
		// A click on anything other than the three input fields first hides all three cursors.
		if (paramView.getId() != R.id.phone_number
				&& paramView.getId() != R.id.password
				&& paramView.getId() != R.id.confirm) {
			phoneEdit.setCursorVisible(false);
			confirmEdit.setCursorVisible(false);
			passwordEdit.setCursorVisible(false);
		}
		switch (paramView.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		case R.id.agree:
			if (agreed) {// 如果已经为同意
				agreed = false;
				agreeToggle.setImageResource(R.drawable.agree_terms_off);
			} else {
				agreed = true;
				agreeToggle.setImageResource(R.drawable.agree_terms_on);
			}
			break;
		case R.id.register_button:// 注册按钮
			// Third-party mode skips the agreement and password checks entirely.
			if (this.platform != null && openId != null) {// 如果有第三方登陆的参数
				String platform = this.platform;
				String openid = this.openId;
				new Thread(new JointLoginTask(this, platform,
						openid)).start();// 交给第三方登陆的一个线程去处理
				return;
			}
			if (!agreed) {// 同意使用条款
				ToastUtil.showToast(this,
						"\u8bf7\u5148\u540c\u610f\u4f7f\u7528\u6761\u6b3e", Toast.LENGTH_SHORT);
				return;
			}

			if (passwordEdit.getText().toString().trim().isEmpty()) {
				ToastUtil.showToast(this,
						"", Toast.LENGTH_SHORT);
				return;
			}
			deviceToken = UserSession.getInstance().pushId;


			if (deviceToken == "") {
				UserSession.getInstance().refreshPushId();
			}
			String password = passwordEdit.getText().toString().trim();
			// These are the same limits as the change-password screen: 6 to 16 characters after
			// trimming.
			if ((password.length() > 16) ||
					(password.length() < 6)) {
				ToastUtil.showToast(this,
						"", Toast.LENGTH_SHORT);
				return;
			}
			if (password.matches("")) {
				ToastUtil.showToast(this,
						"\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355,\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u52a0\u5b57\u7b26\u7684\u5bc6\u7801", Toast.LENGTH_SHORT);
				return;
			}
			if (password.matches("")) {
				ToastUtil.showToast(this,
						"\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355,\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u52a0\u5b57\u7b26\u7684\u5bc6\u7801", Toast.LENGTH_SHORT);
				return;
			}
			// RegisterTask receives the activity itself, so it works from the activity's fields
			// and views.
			new Thread(new RegisterTask(this)).start();
			break;
		case R.id.sendCode_button:// 发送验证码按钮
			if (canSendCode) {
				if (phoneEdit.getText().toString().trim().isEmpty()) {
					ToastUtil.showToast(this,  "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Toast.LENGTH_SHORT);
					return;
				}
				// The length test uses the untrimmed text, so spaces count. An 11-digit number
				// starting with 1 passes; a 10-digit number, or one starting with 2, shows a toast
				// and leaves canSendCode unchanged.
				if (phoneEdit.getText().length() == 11
						&& phoneEdit.getText().toString()
								.substring(0, 1)
								.equals("1")) {
					// canSendCode is cleared before the thread starts, so a quick second tap
					// cannot send a second request.
					canSendCode = false;
					smsHintText.setVisibility(View.VISIBLE);
					smsHintText.setText("");
					sendCodeButton
							.setBackgroundColor(R.color.text_gray_color);
					new Thread(new ValidCodeRequestTask(this)).start();
				} else {
					ToastUtil.showToast(this,
							"\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT);

				}
			}
			break;
		case R.id.agreement:
			/* 使用条款 */
			Intent intent = new Intent(this, WebAccessActivity.class);
			// The agreement address can be overridden with the system property
			// mymall.agreement.url; otherwise the built-in default is used.
			intent.putExtra(
					"",
					System.getProperty("mymall.agreement.url", "http://203.0.113.9:84/static/help/xieyi.html"));
			intent.putExtra("name", "");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the one-time registration in onStart, so the receiver stays registered across
		// stop and start cycles until the activity is destroyed.
		unregisterReceiver(smsReceiver);
	}

	String imei;
	private String extraInfo;
	private String inTime;
	private String outTime;
	private String userToken;

	@Override
	protected void onStart() {
		super.onStart();
		pageStateHelper.startMonitoring();
		// 先注册一个广播接收器
		if (smsReceiver == null) {
			smsReceiver = new SMSBroadcastReceiver();
			IntentFilter filter = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, filter);
		}
		// The receiver's callback is set on every start, so codes are delivered to this instance.
		SMSBroadcastReceiver.setSmsCodeCallback(new RegisterSmsCallback(this));

		// Same visit bookkeeping as OtherWebviewActivity.onStart: device id, entry time and token,
		// with the background flag cleared on return.
		imei = HistoryStore.getDeviceId2(context);
		extraInfo = "";
		inTime = HistoryStore.currentTime();
		userToken = UserSession.getInstance().getToken();

		if (HistoryStore.isInBackground(context)) {
			lastTime = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(context, false, lastTime);
		}
	}

	private String lastTime;
	private String stopTime;

	@Override
	protected void onStop() {
		super.onStop();
		pageStateHelper.stopMonitoring();
		outTime = HistoryStore.currentTime();
		// A browse record for this visit is written on every stop.
		HistoryStore.saveBrowseRecord(context, imei, extraInfo, "", "", inTime,
				outTime, userToken);

		PowerManager powerManager = (PowerManager) context
				.getSystemService(POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();
		// When the app is no longer in the foreground or the screen is off, the login period is
		// closed and the background flag is set with the stored login time.
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !screenOn) {

			stopTime = HistoryStore.currentTime();
			lastTime = HistoryStore.getLoginInTime(context);
			HistoryStore.saveLoginRecord(context, imei, extraInfo, lastTime,
					stopTime, userToken);
			HistoryStore.saveBackgroundState(context, true, lastTime);
		}

	}

}
