/*
 * Main-thread handler for the hot products page. LOADING shows the footer progress, and PRODUCTS,
 * NO_MORE and 1000 each cancel a pending LOADING so the indicator cannot appear after the answer.
 * PRODUCTS passes the page text to HotBadyActivity.showProducts. 1000 shows the error in the
 * footer and a toast and clears isRequesting so another request can start.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallarix.mymall.common.ToastUtil;

/**
 * 热门宝贝页：LOADING 请求一秒还没回来时底部显示加载中，PRODUCTS 一页商品，NO_MORE 没有更多(之后不再翻页)，1000 失败
 */
final class PageHandler extends Handler {
	static final int PRODUCTS = 200;
	static final int LOADING = 332;
	static final int NO_MORE = 333;
	private HotBadyActivity activity;

	PageHandler(HotBadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADING:
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText.setText("正在加载…");
			break;
		case PRODUCTS:
			// Cancels a LOADING still queued, so a reply within the delay never flashes the
			// indicator.
			removeMessages(LOADING);
			activity.footerText.setText("");
			HotBadyActivity.showProducts(activity, (String) msg.obj);
			break;
		case NO_MORE:
			removeMessages(LOADING);
			break;
		case 1000:
			removeMessages(LOADING);
			// Clearing the flag is what allows a retry after a failure.
			activity.isRequesting = false;
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerText.setText(String.valueOf(msg.obj));
			ToastUtil.showToast(activity, String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}
}
