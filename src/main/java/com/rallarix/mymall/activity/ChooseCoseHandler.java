/*
 * Applies the result codes posted by the role tasks to a ChooseCoseActivity, on the Looper of the
 * thread that created the handler. A set-role success redraws the chosen role, shows its text in a
 * toast and closes the screen. A get-role success maps the server's role number to one of five
 * text/mark view pairs and redraws that pair. The failure code shows a "try again later" toast,
 * and code 1001 logs the user out with a forced-offline toast. Every code except 1001 is read from
 * the activity, so the tasks and this handler must use the same values.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class ChooseCoseHandler extends Handler {
	
	private ChooseCoseActivity activity;
	
	ChooseCoseHandler(ChooseCoseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == activity.setRoleSuccess) {
			ChooseCoseActivity.showRoleMark(activity, activity.selectedText, activity.selectedMark);
			ToastUtil.showToast(activity.getApplicationContext(), "" + activity.selectedText.getText().toString() + "", 0);
			activity.finish();
		} else if (message.what == activity.getRoleSuccess) {
			// Role numbers 1 to 5 pick a view pair, and 0 means no role and returns without
			// redrawing. Any other number keeps the previous selection and redraws it.
			if (message.arg1 == 1) {
				activity.selectedText = activity.roleText1;
				activity.selectedMark = activity.roleMark1;
			} else if (message.arg1 == 2) {
				activity.selectedText = activity.roleText2;
				activity.selectedMark = activity.roleMark2;
			} else if (message.arg1 == 3) {
				activity.selectedText = activity.roleText3;
				activity.selectedMark = activity.roleMark3;
			} else if (message.arg1 == 4) {
				activity.selectedText = activity.roleText4;
				activity.selectedMark = activity.roleMark4;
			} else if (message.arg1 == 5) {
				activity.selectedText = activity.roleText5;
				activity.selectedMark = activity.roleMark5;
			} else if (message.arg1 == 0) {
				return;
			}

			ChooseCoseActivity.showRoleMark(activity, activity.selectedText, activity.selectedMark);
		} else if (message.what == ChooseCoseActivity.requestFailedCode(activity)) {
			ToastUtil.showToast(activity.getApplicationContext(), "出错啦，稍后再试吧", 0);
		} else if (message.what == 1001) {
			UserSession.getInstance().logout(
					activity.getApplicationContext());
			message.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity.getApplicationContext(), ""
					+ message.obj, 0);
		}
	}
}
