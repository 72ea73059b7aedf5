package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.session.RequestTask;

/**
 * The home's small screens that show one shop-server answer (start ad, sign-in, points mall, custom
 * types): request() hands the answer's "result" text to show() under its what, or the server's
 * message to a toast (1000); a tap on anything else closes the screen.
 */
abstract class RequestScreen extends MyBaseActivity implements Handler.Callback, View.OnClickListener {
	final Handler handler = new Handler(this);

	final void request(int what, String path, String... keyValue) {
		new Thread(new RequestTask(handler, what, 0, false, path, 0, keyValue)).start();
	}

	abstract void show(int what, String result);

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1000) {
			failed(String.valueOf(msg.obj));
		} else {
			show(msg.what, String.valueOf(msg.obj));
		}
		return true;
	}

	void failed(String message) {
		ToastUtil.showToast(this, message, 0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
