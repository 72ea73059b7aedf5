/*
 * On create, the screen shows the five roles with no mark and then fetches the current role on a
 * worker thread. Tapping a role stores its text and mark in selectedText and selectedMark, then
 * sends the role number on another thread. Roles are numbered 1 to 5 in screen order. Both tasks
 * report to ChooseCoseHandler through handler. A click on any other view with this listener closes
 * the screen.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.mymall.R;

/**
 * 选择身份：进入时读取当前身份（/client/getRole），点选后设置（/client/setRole）。
 * 身份编号 1-5 依次对应 学生、白领、辣妈、男士、女士。
 */
public class ChooseCoseActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Message codes for the handler. The first two are read directly, while requestFailed is
	 * private and reached through requestFailedCode.
	 */
	final int setRoleSuccess = 1;
	final int getRoleSuccess = 2;
	private final int requestFailed = 3;

	TextView roleText1, roleText2, roleText3, roleText4, roleText5;
	ImageView roleMark1, roleMark2, roleMark3, roleMark4, roleMark5;
	TextView selectedText;
	ImageView selectedMark;

	public Handler handler = new ChooseCoseHandler(this);

	/** 只显示所选身份的勾选标记 */
	static void showRoleMark(ChooseCoseActivity activity, TextView text, ImageView mark) {
		// The loop shows only the mark identical to the argument, so passing null hides all five.
		ImageView[] marks = { activity.roleMark1, activity.roleMark2, activity.roleMark3,
				activity.roleMark4, activity.roleMark5 };
		for (ImageView m : marks) {
			m.setVisibility(m == mark ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 请求失败的消息号 */
	static int requestFailedCode(ChooseCoseActivity activity) {
		return activity.requestFailed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_cose);
		roleText1 = (TextView) findViewById(R.id.xueshengTV);
		roleText2 = (TextView) findViewById(R.id.bailingTV);
		roleText3 = (TextView) findViewById(R.id.lamaTV);
		roleText4 = (TextView) findViewById(R.id.nanTV);
		roleText5 = (TextView) findViewById(R.id.nvTV);
		roleMark1 = (ImageView) findViewById(R.id.xueshengIV);
		roleMark2 = (ImageView) findViewById(R.id.bailingIV);
		roleMark3 = (ImageView) findViewById(R.id.lamaIV);
		roleMark4 = (ImageView) findViewById(R.id.nanIV);
		roleMark5 = (ImageView) findViewById(R.id.nvIV);
		TextView[] texts = { roleText1, roleText2, roleText3, roleText4, roleText5 };
		for (TextView text : texts) {
			text.setOnClickListener(this);
		}
		// Nothing is marked until GetRoleTask reports the saved role.
		showRoleMark(this, null, null);
		// 从账户页进入时（tiaoguo 为 true）不显示“跳过”
		View skip = findViewById(R.id.tiaoguo);
		// The skip view is visible unless the caller sets tiaoguo to true.
		skip.setVisibility(getIntent().getBooleanExtra("tiaoguo", false) ? View.GONE : View.VISIBLE);
		skip.setOnClickListener(this);
		new Thread(new GetRoleTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		TextView[] texts = { roleText1, roleText2, roleText3, roleText4, roleText5 };
		ImageView[] marks = { roleMark1, roleMark2, roleMark3, roleMark4, roleMark5 };
		// The index plus one is the role number sent, so the third option (lamaTV) sends "3".
		for (int i = 0; i < texts.length; i++) {
			if (v == texts[i]) {
				// The tapped option is stored on the activity before the request starts, so it is
				// there when the result is handled.
				selectedText = texts[i];
				selectedMark = marks[i];
				new Thread(new SetRoleTask(this, String.valueOf(i + 1))).start();
				return;
			}
		}
		// Only the five role texts and the skip view get this listener in onCreate, so this line
		// is reached when skip is tapped.
		finish();
	}
}
