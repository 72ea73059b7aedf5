/*
 * Fills the account page header with the session's phone, or the platform name when no phone is
 * stored, and connects the back button and three rows. Each row's click handler is built with this
 * activity. The logout record fields are set here so those listeners can read them later.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

/**
 * 账户：显示当前账号，修改密码、选择身份，确认后退出登录
 */
public class AccountActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Static handle to the open account page, so code outside this class can reach it. Each
	 * onCreate overwrites it.
	 */
	public static Activity currentActivity;
	// 退出登录时写入登录记录的字段
	String loginChannel;
	String loginSource;
	String loginInTime;
	String currentTime;
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		currentActivity = this;
		// context comes from the base activity; the device id becomes the channel written with the
		// logout record.
		loginChannel = HistoryStore.getDeviceId2(context);
		loginSource = "";
		UserSession session = UserSession.getInstance();
		String account = session.getPhone();
		((TextView) findViewById(R.id.tv_user_name)).setText(
				account == null || account.isEmpty() ? session.getPlatform() : account);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.RelativeSel1).setOnClickListener(new OpenChangePassClickListener(this));
		findViewById(R.id.RelativeSel2).setOnClickListener(new AccountSkipClickListener(this));
		findViewById(R.id.RelativeSel3).setOnClickListener(new AccountDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
