/*
 * Feedback screen with a content field and a contact field. submitFeedback runs FeedbackSubmitTask
 * on a new thread so the request stays off the UI thread, and feedbackHandler is built with the
 * activity.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.rallarix.mymall.R;

/**
 * 意见反馈（/user/feedback）
 */
public class FeedbackActivity extends MyBaseActivity {
	EditText contentEdit;
	EditText contactEdit;

	Handler feedbackHandler = new FeedbackHandler(this);

	void submitFeedback() {
		new Thread(new FeedbackSubmitTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		contentEdit = (EditText) findViewById(R.id.edText);
		contactEdit = (EditText) findViewById(R.id.edNum);
		// Each field and each button gets its own listener that holds this activity, so the
		// listeners reach the fields and submitFeedback through it.
		contentEdit.setOnClickListener(new FeedbackEditClickListener(this));
		contactEdit.setOnClickListener(new FeedbackEditFocusListener(this));
		findViewById(R.id.close).setOnClickListener(new FeedbackCloseListener(this));
		findViewById(R.id.ok).setOnClickListener(new FeedbackSubmitListener(this));
	}
}
