/*
 * Shows and records the user's daily sign-in. onCreate queries the current state, and the sign
 * button sends a sign request. Both replies go through show, which refreshes the points, the
 * streak and the button. Only the reply to a sign request sets the result code for the opening
 * screen.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到: the user's points and days signed in a row (/user/sign), and the button that signs today in
 * once. A sign-in answers the opener with SIGNED_RESULT (ManCenterFragment.SIGN), on which the user
 * centre reloads.
 */
public class SignActivity extends RequestScreen {
	/**
	 * Request codes passed to request, which hands them back to show as what.
	 */
	static final int STATE = 1;
	static final int SIGNED = 2;
	static final int SIGNED_RESULT = 5;

	private TextView pointsText;
	private TextView daysText;
	private TextView signButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		pointsText = (TextView) findViewById(R.id.points);
		daysText = (TextView) findViewById(R.id.time);
		signButton = (TextView) findViewById(R.id.signin);
		signButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		request(STATE, "/user/sign", "op", "query", "userToken", UserSession.getInstance().getUserToken());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.signin) {
			// The button is disabled before sending, so repeated taps cannot send several sign
			// requests. show enables it again only if the reply says today is not yet signed.
			signButton.setEnabled(false);
			request(SIGNED, "/user/sign", "op", "sign", "userToken", UserSession.getInstance().getUserToken());
		} else {
			super.onClick(v);
		}
	}

	@Override
	void show(int what, String result) {
		try {
			JSONObject state = new JSONObject(result);
			pointsText.setText("积分：" + state.getInt("points"));
			daysText.setText("已连续签到" + state.getInt("days") + "天");
			// The server's signed flag decides both whether the button is enabled and what its
			// label says.
			boolean signed = state.getBoolean("signed");
			signButton.setEnabled(!signed);
			signButton.setText(signed ? "今日已签到" : "签到");
			// Only a sign reply, not the initial query, sets SIGNED_RESULT.
			if (what == SIGNED) {
				setResult(SIGNED_RESULT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
