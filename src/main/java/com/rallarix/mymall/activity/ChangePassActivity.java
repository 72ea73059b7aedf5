/*
 * Holds the state of the change-password screen and wires its helper listeners. Those listeners
 * and PasswordChangeHandler work on the package-visible fields here. Both fields start with the
 * cursor hidden and each gets its own touch listener. The eye icon toggles passwordVisible, and
 * the ok button submits.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.rallarix.mymall.R;

/**
 * 修改密码（/client/changepwd），成功后退出登录并转到登录页
 */
public class ChangePassActivity extends MyBaseActivity {
	EditText oldPassEdit;
	EditText newPassEdit;
	ImageView toggleIcon;
	// 新密码是否明文显示
	boolean passwordVisible = false;
	String oldPassword;
	String newPassword;

	/**
	 * Created during construction on the main thread, so it is bound to that looper and background
	 * tasks can post results that update views.
	 */
	public Handler handler = new PasswordChangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);
		oldPassEdit = (EditText) findViewById(R.id.oldPass);
		newPassEdit = (EditText) findViewById(R.id.newPass);
		toggleIcon = (ImageView) findViewById(R.id.eye);
		oldPassEdit.setCursorVisible(false);
		newPassEdit.setCursorVisible(false);
		oldPassEdit.setOnTouchListener(new ChangePassFieldTouchListener(this));
		newPassEdit.setOnTouchListener(new ChangePassCursorTouchListener(this));
		toggleIcon.setOnClickListener(new PasswordVisibilityToggleListener(this));
		findViewById(R.id.back).setOnClickListener(new FinishOnClickListener(this));
		findViewById(R.id.ok).setOnClickListener(new ChangePassSubmitListener(this));
	}
}
