/*
 * Turns status codes posted to the help-request screen into feedback: 1000 toasts the text in
 * msg.obj, 1001 logs the user out and toasts a fixed notice, and 200 opens the success page; other
 * codes are ignored.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class AskHelpHandler extends Handler {
	private AskHelpActivity activity;

	AskHelpHandler(AskHelpActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			// 请求失败时提示
			ToastUtil.showToast(activity, msg.obj + "", Toast.LENGTH_SHORT);
			break;
		case 1001:// 账号在其它地方登录
			UserSession.getInstance().logout(activity.getApplicationContext());
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity, msg.obj + "", Toast.LENGTH_SHORT);
			break;
		case 200:
			// 跳转到提交成功页面
			Intent intent = new Intent(activity, AskHelpOkActivity.class);
			activity.startActivity(intent);
			// Finishing removes the form, so Back from the success page does not return to it.
			activity.finish();
			break;
		default:
			break;
		}
	}
}
