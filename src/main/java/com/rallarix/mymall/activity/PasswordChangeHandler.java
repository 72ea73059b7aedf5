/*
 * Reacts to the outcome of a password change for ChangePassActivity: code 1001 logs out and shows
 * a forced-offline notice, code 0 logs out and sends the user back to the login screen, and any
 * other code shows an error with msg.obj appended.
 */
package com.rallarix.mymall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class PasswordChangeHandler extends Handler {

    private ChangePassActivity changePassActivity;
    PasswordChangeHandler(ChangePassActivity changePassActivity) {
        this.changePassActivity = changePassActivity;
    }

    @SuppressLint("ShowToast")
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1001) {
            UserSession.getInstance().logout(changePassActivity.getApplicationContext());
            // Any obj supplied by the sender is overwritten with the notice text before it is
            // shown.
            msg.obj = "您的账号在其它地方登录，您已被迫下线";
            ToastUtil.showToast(changePassActivity.getApplicationContext(), "" + msg.obj,
                    Toast.LENGTH_SHORT);
        } else {
            if (msg.what == 0) {
                ToastUtil.showToast(changePassActivity,
                        "密码修改成功,请小心保管哦！",
                        Toast.LENGTH_SHORT);
                UserSession.getInstance().logout(changePassActivity.getApplicationContext());
                // Both static currentActivity references must be set, or finish throws
                // NullPointerException; closing them means the user starts again from
                // LoginActivity.
                ManCenterActivity.currentActivity.finish();
                AccountActivity.currentActivity.finish();
                changePassActivity.startActivity(new Intent(changePassActivity, LoginActivity.class));
                changePassActivity.finish();
            } else {
                // msg.obj is appended as is, so a null obj appears as the text "null".
                ToastUtil.showToast(changePassActivity,
                        "密码修改出错了,请重新修改!" + msg.obj,
                        Toast.LENGTH_SHORT);
            }
        }
    }
}
