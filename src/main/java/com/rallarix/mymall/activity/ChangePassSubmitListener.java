/*
 * Click handler for the change-password submit button. It hides both cursors, then checks that
 * neither field is empty and that the trimmed new password is 6 to 16 characters long. At the
 * first failed check it shows a toast and stops. When every check passes, it stores the processed
 * new and old passwords on the activity and starts ChangePassRequestTask on a new thread, which
 * reads those two fields.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

final class ChangePassSubmitListener implements View.OnClickListener {
    /**
     * Package-visible so that ChangePassRequestTask can reach the activity through this listener.
     */
    ChangePassActivity activity;

    ChangePassSubmitListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"ShowToast"}) @Override public final void onClick(View paramView) {
        // Cursors stay hidden after submit until a touch listener shows them again.
        activity.newPassEdit.setCursorVisible(false);
        activity.oldPassEdit.setCursorVisible(false);
        String oldPassText = "oldPass.getText()" + activity.oldPassEdit.getText();
        String newPassText = "newPass.getText()" + activity.newPassEdit.getText();
        if (activity.oldPassEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(activity, "", Toast.LENGTH_SHORT);
            return;
        }
        if (activity.newPassEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(activity, "", Toast.LENGTH_SHORT);
            return;
        }
        activity.newPassword = activity.newPassEdit.getText().toString().trim();
        // Length is measured after trimming: "abc12" (5 characters) is rejected, and " abc123 "
        // becomes "abc123" (6 characters) and passes.
        if ((activity.newPassword.length() > 16) || (activity.newPassword.length() < 6)) {
            ToastUtil.showToast(activity, "", Toast.LENGTH_SHORT);
            return;
        }
        if (activity.newPassword.matches("")) {
            ToastUtil.showToast(activity, "\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355,\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u52a0\u5b57\u7b26\u7684\u5bc6\u7801", Toast.LENGTH_SHORT);
            return;
        }
        if (activity.newPassword.matches("")) {
            ToastUtil.showToast(activity, "\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355,\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u52a0\u5b57\u7b26\u7684\u5bc6\u7801", Toast.LENGTH_SHORT);
            return;
        }
        activity.newPassword = com.baidu.android.pushservice.a.b.c.passwordHash(activity.newPassword);
        // The old password is taken without trimming, unlike the new password, which was trimmed
        // when it was assigned above.
        activity.oldPassword = com.baidu.android.pushservice.a.b.c.passwordHash(activity.oldPassEdit.getText().toString());
        // The request runs off the UI thread, and its outcome comes back only through the
        // activity's handler.
        new Thread(new ChangePassRequestTask(this)).start();
    }
}
