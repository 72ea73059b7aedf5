/*
 * Applies results from other threads to a ComparePricesProductActivity on the Looper that created
 * the handler, choosing the action by message.what. The codes cover the like count, follow status,
 * a redraw of the selected related-product group, plain toasts, and the forced logout on 1001.
 * Cases 101 and 201 do the same work: an arg1 of 0 means followed, with the follow id carried in
 * obj, and any other arg1 means not followed.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.rallarix.mymall.analytics.ActionHelper;
import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

final class ComparePricesHandler extends Handler {
	
	private ComparePricesProductActivity activity;
	
	ComparePricesHandler(ComparePricesProductActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: // 更新点赞数
			activity.likeCountText.setText("" + message.arg1);
			break;

		case 100: // 点赞成功
			// Adds one to the number currently shown, so "12" becomes "13". The text must hold a
			// plain integer, as case 1 writes it, or parseInt throws.
			activity.likeCountText.setText(""
					+ (Integer.parseInt(activity.likeCountText.getText().toString()) + 1));
			ToastUtil.showToast(activity, "商品点赞成功", 0);
			break;

		case 101:
			activity.followed = false;
			if (message.arg1 == 0) {
				activity.followed = true;
				activity.followId = (String) message.obj;
			}
			new ActionHelper(activity.getApplicationContext());
			ActionHelper.setStatusBackground(activity.followed, activity.followButton);
			break;

		case 200:// 渲染界面
			// If selectedGroup is past the end of the list, currentItems keeps its previous group,
			// but showItems still runs.
			if (activity.selectedGroup < activity.relationProductList.size()) {
				activity.currentItems = (ArrayList) activity.relationProductList.get(activity.selectedGroup);
			}
			activity.showItems();
			break;

		case 201:// 关注
			activity.followed = false;
			if (message.arg1 == 0) {
				activity.followed = true;
				activity.followId = (String) message.obj;
			}
			new ActionHelper(activity.getApplicationContext());
			ActionHelper.setStatusBackground(activity.followed, activity.followButton);
			break;
		case 1000:
			ToastUtil.showToast(activity, message.obj
					.toString(), 0);
			break;

		case 1001:
			UserSession.getInstance().logout(
					activity.getApplicationContext());
			message.obj = "您的账号在其它地方登录，您已被迫下线";
			ToastUtil.showToast(activity.getApplicationContext(), ""
					+ message.obj, 0);
			break;
		default:
			break;
		}
	}
}
