/*
 * Asks the user to re-enter the account password before the gesture password is reset. On submit,
 * the typed text is hashed with HashUtils and compared to the password held in UserSession. On a
 * match with changeType 1 it opens CoreLockActivity; on a match otherwise it returns RESULT_OK.
 * Either way the screen then finishes. Any RESULT_OK delivered to onActivityResult is passed on to
 * this screen's caller.
 */
package com.rallarix.mymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;
import com.util.crypto.HashUtils;

/**
 * 
 * 重设手势密码界面
 * 
 */
public class RestHandActivity extends Activity implements View.OnClickListener {
	private EditText passwordInput; // 输入

	private int changeType = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.hand_rest_finish:
			// 提交密码
			String password = passwordInput.getText().toString();
			// An empty entry, or an empty stored password, shows the hint and skips the check.
			if (password.length() == 0
					|| UserSession.getInstance().password.length() == 0) {
				ToastUtil
						.showToast(getApplicationContext(),
								"请输入买么密码, 联合登录用户请通过手机找回密码", 0);
			} else {
				// 加密输入密码
				String inputPwStr = HashUtils.hash(password);
				// Compared in hashed form, so the stored value must already be the HashUtils hash
				// of the password for a match.
				if (inputPwStr.equals(UserSession.getInstance().password)) {
					if (changeType == 1) {
						Intent intent = new Intent();
						intent.setClass(RestHandActivity.this, CoreLockActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("changeType", 1);
						startActivity(intent);
					} else {
						setResult(RESULT_OK);
					}
					finish();
				} else {
					// 输入的密码不正确
					ToastUtil
							.showToast(getApplicationContext(),
									"", 0);
				}
			}
			break;
		case R.id.login_rel_back_image:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand_rest);
		findViewById(R.id.hand_rest_finish).setOnClickListener(this);
		((TextView) findViewById(R.id.login_rel_back_image))
				.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.hand_input);

		// Defaults to 0 when absent, which makes a match return RESULT_OK instead of opening
		// CoreLockActivity.
		changeType = getIntent().getIntExtra("changeType", 0);
	}
}
