/*
 * A confirmation screen whose only control, the back button, closes it.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.view.View;

import com.rallarix.mymall.R;

/**
 * 求锦囊提交成功页
 */
public class AskHelpOkActivity extends MyBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askinspration_ok);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
