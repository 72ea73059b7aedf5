/*
 * Starts the login session from the application context, which lives as long as the process rather
 * than any one screen.
 */
package com.rallarix.mymall.data;

import android.content.Context;

import com.rallarix.mymall.common.UserSession;

/**
 * 个人中心的账户数据：以应用上下文初始化登录会话(读回保存的登录记录)
 */
public class AccountData {
	public void init(Context context) {
		UserSession.init(context.getApplicationContext());
	}
}
