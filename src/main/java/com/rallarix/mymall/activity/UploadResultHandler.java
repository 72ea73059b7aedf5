/*
 * Handles head upload results. Code 1 shows a failure toast, and code 2 saves the new head path,
 * redisplays the head image and shows a success toast.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class UploadResultHandler extends Handler {

	private ManCenterActivity activity;

	UploadResultHandler(ManCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(this.activity, "上传失败，请稍后再试", 0);
			break;
		case 2:
			final String path = msg.obj + "";
			// Re-saves the login with the same token, phone and password so that only the head
			// path changes; msg.obj + "" turns a null obj into the text null.
			UserSession.getInstance().saveLogin(
					UserSession.getInstance().getToken(),
					UserSession.getInstance().getPhone(),
					UserSession.getInstance().getPassword(), path);
			this.activity.bitmapUtils.display(this.activity.img,
					UserSession.getInstance().getHead());
			ToastUtil.showToast(this.activity, "上传成功", 0);
			break;
		case 400:
			ToastUtil.showToast(this.activity, null, 0);
			break;
		default:
			break;
		}

	}

}
