/*
 * Login screen that signs the user in either with a phone number and password or through ShareSDK
 * with Sina Weibo, QQ or WeChat, and shows a loading dialog while either runs. Phone login saves
 * the trimmed phone to the "data" preferences, replaces the password value and starts MobLoginTask
 * on a new thread. Third-party sign-in reports back through the PlatformActionListener callbacks,
 * which pass results to LoginHandler as messages 2, 3 and 4. onCreate prefills the phone from
 * UserSession or the saved name, and onStart/onStop write visit and session times through
 * HistoryStore.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.LoadingDialog;
import com.rallarix.mymall.common.NetworkMonitor;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

import java.util.HashMap;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener,
		PlatformActionListener {
	/**
	 * Static reference to the most recently created instance, set in onCreate and never cleared
	 * here, so other classes can reach this screen.
	 */
	public static Activity currentActivity;
	private LinearLayout l_ly;
	/**
	 * HistoryStore values: deviceName and userId are refreshed in onStart, extraInfo is always "",
	 * firstKey and lastKey bracket one visible period, and hh holds a session start time.
	 */
	private String deviceName, firstKey, hh, userId, extraInfo, lastKey;
	private Context context = null;
	// 加载进度条
	LoadingDialog loadingDialog = null;
	EditText phoneEdit;

	// 密码是否明文显示
	boolean isHidden = false;
	EditText passwordEdit;
	private TextView loginBtn;
	private TextView registerText;
	private TextView forgetText;
	private ImageView weiboImage;
	private ImageView qqImage;
	private ImageView weixinImage;
	// 取消登录
	private ImageView ib;
	private TextView ibShare;
	private TextView htShare;
	private TextView wtShare;
	ImageView hide;
	// 登录密码
	String aa;
	String g1;
	private NetworkMonitor networkMonitor;
	// 登录用户名
	String cc = "";
	String pendingValue;
	/**
	 * Receives what codes 2 (cancelled), 3 (error) and 4 (completed, obj = {platform, result map})
	 * from the ShareSDK callbacks, which can arrive off the UI thread.
	 */
	public Handler handler = new LoginHandler(this);

	private String xx;

	/***
	 * 授权
	 * 
	 * @param plat
	 *            平台
	 */
	private void authorize(Platform plat) {
		// The listener must be registered before showUser, so that the onComplete, onError and
		// onCancel callbacks for this request reach this activity.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// A null account asks for the signed-in user's own info; its result comes back with action
		// ACTION_USER_INFOR, the only action the callbacks forward.
		plat.showUser(null);
	}

	// 在后台线程中运行 CombinedLoginRunnable
	void recordLogging(String first, String second) {
		// Each call starts a new thread; nothing pools or joins them.
		new Thread(new CombinedLoginRunnable(this, first, second)).start();
	}

	// 空实现
	void sendLogginPermission(boolean state) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only user-info requests produce a message; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping any handled view other than the two fields hides both cursors; the touch
		// listeners in onCreate show them again.
		if (v.getId() != R.id.phone && v.getId() != R.id.password) {
			phoneEdit.setCursorVisible(false);
			passwordEdit.setCursorVisible(false);
		}
		switch (v.getId()) {
		// 取消 当然当前页面
		case R.id.soft:
			finish();
			break;
		// 用户的登录
		case R.id.lg:
			// Both inputs are trimmed, so input made only of spaces counts as empty and is
			// rejected below.
			cc = phoneEdit.getText().toString().trim();
			aa = passwordEdit.getText().toString().trim();
			// 验证
			if (cc.isEmpty()) {

				ToastUtil.showToast(this, "请输入手机号",
						Toast.LENGTH_SHORT);
				return;
			} else if (aa.isEmpty()) {
				ToastUtil.showToast(this, "",
						Toast.LENGTH_SHORT);
				return;
			}
			// 存储用户登入信息
			SharedPreferences prefs = getSharedPreferences("data", 0);
			// Mode 0 is private mode and commit writes synchronously; the name is saved before the
			// login attempt, so it is kept even if login fails, and onCreate reads it back when
			// the session has no phone.
			Editor editor = prefs.edit();
			editor.putString("loginUserName", cc);
			editor.commit();

			// aa is replaced with the result of passwordHash before the task starts, so later
			// reads of aa never see the typed text.
			aa = com.baidu.android.pushservice.a.b.c.passwordHash(aa);
			if (loadingDialog.isShowing() == false) {
				loadingDialog.show();
			}
			// Login runs off the UI thread; the dialog shown above stays up until something else
			// dismisses it.
			new Thread(new MobLoginTask(this)).start();
			break;
		// 注册
		case R.id.register:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
		// 忘记密码
		case R.id.wang_password:
			Intent forget = new Intent(LoginActivity.this, ForgetActivity.class);
			startActivity(forget);
			overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
		// Each provider has an icon and a text label that share one branch.
		case R.id.wb:
		case R.id.weibo:
			// The dialog is shown after authorize returns; the outcome arrives later through
			// onComplete, onError or onCancel.
			authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
			if (loadingDialog.isShowing() == false) {
				loadingDialog.show();
			}
			break;
		case R.id.qq:
		case R.id.tent:

			authorize(ShareSDK.getPlatform(QQ.NAME));
			if (loadingDialog.isShowing() == false) {
				loadingDialog.show();
			}
			break;
		case R.id.weixin:
		case R.id.webo:
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			if (loadingDialog.isShowing() == false) {
				loadingDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Platform and result map travel in one Object[] in that order, so the handler gets
			// both from msg.obj.
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] { platform, res };

			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		l_ly = (LinearLayout) findViewById(R.id.l_ly);
		// The monitor is bound to the root layout and is started in onStart and stopped in onStop.
		networkMonitor = new NetworkMonitor(this, l_ly);
		context = LoginActivity.this;
		currentActivity = this;
		loadingDialog = LoadingDialog.createDialog(this);
		// ShareSDK must be initialised here before ShareSDK.getPlatform is called in onClick.
		ShareSDK.initSDK(this); // 注册

		phoneEdit = (EditText) findViewById(R.id.phone);
		phoneEdit.setCursorVisible(false);
		// 点击监听
		phoneEdit.setOnTouchListener(new EditText.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch listener returns false, so the EditText still handles the touch
				// normally after its cursor is shown.
				phoneEdit.setCursorVisible(true);
				phoneEdit.requestFocus();
				return false;
			}
		});

		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit.setCursorVisible(false);
		passwordEdit.setOnTouchListener(new EditText.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				passwordEdit.setCursorVisible(true);
				passwordEdit.requestFocus();
				return false;
			}
		});

		loginBtn = (Button) findViewById(R.id.lg);
		registerText = (TextView) findViewById(R.id.register);
		forgetText = (TextView) findViewById(R.id.wang_password);
		ib = (ImageView) findViewById(R.id.soft);
		ib.setOnClickListener(this);
		// 显示用户名
		if (!UserSession.getInstance().getPhone().isEmpty()
				&& !UserSession.getInstance().getPhone().equals("null")
				&& UserSession.getInstance().getPhone() != null) {
			// Reached only when the session phone is non-empty and not the literal text "null";
			// the session phone then wins over the saved name.
			cc = UserSession.getInstance().getPhone();
		}

		if (!cc.isEmpty()) {
			phoneEdit.setText(cc);
		} else {
			// 读取缓存中的用户名
			SharedPreferences prefs = getSharedPreferences("data", 0);
			String savedName = prefs.getString("loginUserName", "");
			// With the empty default, nothing is prefilled when no name has been saved.
			if (savedName.length() > 0) {
				phoneEdit.setText(savedName);
			}
		}

		// 密码明文和密文显示
		hide = (ImageView) findViewById(R.id.hide);
		// isHidden being true means the password is currently shown as plain text; each tap flips
		// it along with the icon.
		hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain-text mode uses HideReturnsTransformationMethod and masked mode uses
				// PasswordTransformationMethod.
				if (isHidden == false) {
					hide.setImageResource(R.drawable.show);
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					isHidden = true;
				} else {
					hide.setImageResource(R.drawable.hide);
					passwordEdit.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					isHidden = false;
				}
				// Changing the transformation method resets the cursor, so the selection is moved
				// back to the end; with "abc123" it lands at 6.
				CharSequence text = passwordEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}

		});
		loginBtn.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetText.setOnClickListener(this);

		weiboImage = (ImageView) findViewById(R.id.weibo);
		qqImage = (ImageView) findViewById(R.id.qq);
		weixinImage = (ImageView) findViewById(R.id.weixin);
		ibShare = (TextView) findViewById(R.id.wb);
		htShare = (TextView) findViewById(R.id.tent);
		wtShare = (TextView) findViewById(R.id.webo);

		weiboImage.setOnClickListener(this);
		qqImage.setOnClickListener(this);
		weixinImage.setOnClickListener(this);
		ibShare.setOnClickListener(this);
		htShare.setOnClickListener(this);
		wtShare.setOnClickListener(this);

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(3);
		}
		// The stack trace is printed for every action, forwarded or not.
		t.printStackTrace();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// firstKey marks the start of this visible period for the browse record written in onStop.
		networkMonitor.startMonitoring();
		deviceName = HistoryStore.getDeviceId2(this.context);
		extraInfo = "";
		firstKey = HistoryStore.currentTime();
		userId = UserSession.getInstance().getToken();
		// When HistoryStore reports the app as in background, coming back starts a new session: hh
		// takes the current time and is saved with the background flag cleared.
		if (HistoryStore.isInBackground(this.context)) {
			hh = HistoryStore.currentTime();
			HistoryStore.saveBackgroundState(this.context, false, hh);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		networkMonitor.stopMonitoring();
		// Each stop writes one browse record spanning firstKey to lastKey.
		lastKey = HistoryStore.currentTime();
		HistoryStore.saveBrowseRecord(this.context, deviceName, extraInfo, "",
				"", firstKey, lastKey, userId);
		PowerManager pm = (PowerManager) this.context
				.getSystemService(Context.POWER_SERVICE);
		boolean flag = pm.isScreenOn();
		// A session closes only when the app is not in the foreground or the screen is off; moving
		// to another screen of the app with the screen on writes only the browse record. The login
		// record spans the stored login time to now.
		if (!HistoryStore.isAppInForeground(getApplicationContext()) || !flag) {// 如果程序在后台或者锁屏
			xx = HistoryStore.currentTime();
			hh = HistoryStore.getLoginInTime(this.context);

			HistoryStore.saveLoginRecord(this.context, deviceName, extraInfo,
					hh, xx, userId);
			HistoryStore.saveBackgroundState(this.context, true, hh);
		}
	}

}
