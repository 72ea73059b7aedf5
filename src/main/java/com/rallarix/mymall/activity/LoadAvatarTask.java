/*
 * Refreshes the saved session, asks /user/sign with op=query for the sign-in record, then posts
 * AVATAR_LOADED to the fragment's handler.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;

import org.json.JSONObject;

/**
 * 重新读出保存的登录记录(含头像地址)和签到记录(/user/sign 的 record)，读完通知个人中心显示头像
 */
final class LoadAvatarTask implements Runnable {
	private final ManCenterFragment fragment;

	LoadAvatarTask(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		UserSession.getInstance().refresh();
		try {
			JSONObject json = new JSONObject(new ApiClient().request("/user/sign", 0, "op", "query", "userToken",
					UserSession.getInstance().getUserToken()));
			// signRecordData changes only on status 0; after an error or exception it keeps its
			// old value, and the message is still sent.
			if (json.getInt("status") == 0) {
				fragment.signRecordData = json.getJSONObject("result").getString("record");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.handler.sendEmptyMessage(ScrollHandler.AVATAR_LOADED);
	}
}
