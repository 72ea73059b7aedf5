package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.UserSession;

/**
 * 重新读出保存的登录记录(含头像地址)，读完通知个人中心显示头像
 */
final class LoadAvatarTask implements Runnable {
	private final ManCenterFragment fragment;

	LoadAvatarTask(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		UserSession.getInstance().refresh();
		fragment.handler.sendEmptyMessage(ScrollHandler.AVATAR_LOADED);
	}
}
