package com.rallarix.mymall.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.rallarix.mymall.common.ToastUtil;

/**
 * The home screen's UI-thread end (HomePage's MES_ERR and MES_GET_NOTICE): 1000 shows the server's
 * message, 400 the announcement, when there is one.
 */
final class HomeHandler extends Handler {
	static final int ERROR = 1000;
	static final int NOTICE = 400;

	private final HomePage activity;

	HomeHandler(HomePage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ERROR:
			ToastUtil.showToast(activity, String.valueOf(msg.obj), 0);
			break;
		case NOTICE:
			String notice = String.valueOf(msg.obj);
			if (!notice.isEmpty() && !activity.isFinishing()) {
				new AlertDialog.Builder(activity).setTitle("公告").setMessage(notice)
						.setPositiveButton("知道了", null).show();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
