/*
 * Holds the article activity but overrides nothing, so every message gets Handler's default no-op
 * handling.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;

/**
 * JinNangInfoAct13 的消息处理；那个页面还不发消息
 */
final class ArticleHandler extends Handler {
	private JinNangInfoAct13 activity;

	ArticleHandler(JinNangInfoAct13 activity) {
		this.activity = activity;
	}
}
