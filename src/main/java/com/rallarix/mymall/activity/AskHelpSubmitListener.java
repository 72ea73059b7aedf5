/*
 * Checks the demand input on submit and either prompts for text or hands off to the activity's
 * submit method, hiding the cursor in both cases.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

final class AskHelpSubmitListener implements View.OnClickListener {
	private AskHelpActivity activity;

	AskHelpSubmitListener(AskHelpActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.demandEdit.setCursorVisible(false);
		// 获取用户输入内容，若为空则提示输入
		if (activity.demandEdit.getText().toString().isEmpty()) {
			// Reached only for zero-length text; text made only of spaces counts as content and
			// goes to submit.
			ToastUtil.showToast(activity, "您想要什么样的锦囊呢", Toast.LENGTH_SHORT);
		} else {
			// 向服务器提交数据
			activity.submit();
		}
	}
}
