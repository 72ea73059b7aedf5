/*
 * Applies the brand loaders' results on the UI side; the loaders leave brandName or pageProducts
 * in the activity, and this handler only reads them.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

/**
 * 品牌页的消息处理：200 品牌信息（标题显示品牌名），201 一页商品已放进 pageProducts，1000 出错提示。
 */
public final class FamousBrandHandler extends Handler {
	static final int INFO = 200;
	static final int PRODUCTS = 201;

	private FamousBrandImageActivity activity;

	FamousBrandHandler(FamousBrandImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case INFO:
			activity.brandTitleView.setText(activity.brandName);
			break;
		case PRODUCTS:
			activity.showLoadedProducts();
			break;
		case 1000:
			// Clearing loading on error lets the scroll listener ask for the page again on the
			// next scroll.
			activity.loading = false;
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
