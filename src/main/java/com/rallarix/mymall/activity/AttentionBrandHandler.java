/*
 * Applies the results of brand loading and deletion on the followed-brands screen: failure and
 * load success both close the loading dialog and redraw with a flag, 100 confirms a deletion, and
 * 301 deletes the first selected brand before refreshing.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class AttentionBrandHandler extends Handler {
	private AttentionBrandActivity activity;

	AttentionBrandHandler(AttentionBrandActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// There is no break here: after logging out, 1001 continues into the failure handling of
		// 1000.
		case 1001:// 账号在其它地方登录，继续按请求失败处理
			UserSession.getInstance().logout(activity.getApplicationContext());
			msg.obj = "您的账号在其它地方登录，您已被迫下线";
		case 1000:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.updateView(false);
			break;
		case 300:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.updateView(true);
			break;
		case 100:
			ToastUtil.showToast(activity, "删除成功", Toast.LENGTH_SHORT);
			if (activity.brandAdapter != null) {
				activity.brandAdapter.notifyDataSetChanged();
			}
			break;
		case 301:
			// An empty first id skips the deletion, but the list is still refreshed below.
			if (activity.brandIds[0].length() > 0) {
				// 删除关注
				activity.deleteBrand(activity.brandIds[0]);
				activity.updateView(true);
			}
			activity.refreshList();
			break;
		default:
			break;
		}

	}
}
