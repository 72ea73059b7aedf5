/*
 * Each click builds a fresh ShareDialog and stores it on the activity, which also serves as the
 * content provider. The dialog is configured and prepared before it is shown at the bottom,
 * horizontally centred, relative to the clicked view.
 */
package com.rallarix.mymall.activity;

import android.view.Gravity;
import android.view.View;

import com.rallarix.mymall.share.ShareDialog;

// 邀请好友：打开分享面板，分享内容由页面(prepareContent)按平台填写
final class ShareClickListener implements View.OnClickListener {
	private FriendActivity activity;

	ShareClickListener(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareManager = new ShareDialog(activity);
		activity.shareManager.setContentProvider(activity);
		activity.shareManager.setDialogMode(true);
		activity.shareManager.prepare();
		activity.shareManager.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
