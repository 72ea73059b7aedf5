/*
 * Turns the codes posted for the feedback screen into UI updates on the handler's thread: 200
 * clears both fields and thanks the user, 1000 shows the text carried in the message, and 1001
 * ends the session.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class FeedbackHandler extends Handler {
	private FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			this.activity.contentEdit.setText("");
			this.activity.contactEdit.setText("");
			ToastUtil.showToast(this.activity, "您的意见已记录在案，谢谢支持", Toast.LENGTH_SHORT);
			break;
		case 1000:
			// Concatenating with an empty string turns a null obj into the text "null" rather than
			// throwing.
			ToastUtil.showToast(this.activity, msg.obj + "", Toast.LENGTH_SHORT);
			break;
		case 1001: {
			// Logout uses the application context, and the fixed forced-offline notice is written
			// into msg.obj before it is shown.
			UserSession.getInstance().logout(this.activity.getApplicationContext());
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(this.activity.getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT);
			break;
		}
		}
	}
}
