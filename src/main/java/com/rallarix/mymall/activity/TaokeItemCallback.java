/*
 * When a Taobao item page from an article fails, the SDK's message is shown as a toast. A
 * successful payment is accepted with no action.
 */
package com.rallarix.mymall.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.common.ToastUtil;

/**
 * 文章商品的淘宝详情页回调：打不开时提示
 */
final class TaokeItemCallback implements TradeProcessCallback {
	private final InformationInfoActivity activity;

	TaokeItemCallback(InformationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onPaySuccess(TradeResult result) {
	}
}
