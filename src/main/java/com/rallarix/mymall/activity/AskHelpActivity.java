/*
 * Connects the demand input and the back and submit buttons to listeners built with this activity.
 * submit starts a new thread running InsertDemandRunnable, and its outcome reaches the shared
 * AskHelpHandler.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.rallarix.mymall.R;

/**
 * 求锦囊：提交想要的锦囊（/inspirationdemand/insert），成功后转到 AskHelpOkActivity
 */
public class AskHelpActivity extends MyBaseActivity {
	EditText demandEdit;

	/**
	 * Created during field initialisation on the main thread, so the worker thread has a
	 * main-thread target for its reply.
	 */
	Handler handler = new AskHelpHandler(this);

	void submit() {
		new Thread(new InsertDemandRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_help);
		demandEdit = (EditText) findViewById(R.id.please_ins);
		demandEdit.setOnClickListener(new AskHelpFocusListener(this));
		findViewById(R.id.back).setOnClickListener(new AskHelpBackListener(this));
		findViewById(R.id.ask_inspiration).setOnClickListener(new AskHelpSubmitListener(this));
	}
}
