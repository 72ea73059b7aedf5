/*
 * A text span that opens its url through UserSession.openLink when tapped. It shows a short toast
 * when openLink returns false.
 */
package com.rallarix.mymall.activity;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.common.UserSession;

/**
 * 正文里的返利链接：点击后打开链接
 */
final class ClickableUrlSpan extends ClickableSpan {
	/**
	 * Fixed at construction, so each link in the text needs its own span instance.
	 */
	private final String url;
	private final InformationInfoActivity activity;

	ClickableUrlSpan(String url, InformationInfoActivity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		if (!UserSession.openLink(activity, url)) {
			ToastUtil.showToast(activity, "无法打开链接", Toast.LENGTH_SHORT);
		}
	}
}
