package com.rallarix.mymall.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * The end of a Taobao item page opened from a screen that keeps no order record: a paid order
 * and a trade whose order could not be checked are told in a toast.
 */
class TaokeDetailCallback implements TradeProcessCallback {
	private final Activity activity;

	TaokeDetailCallback(Activity activity) {
		this.activity = activity;
	}

	Activity activity() {
		return activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code && activity() != null) {
			Toast.makeText(activity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		if (activity() != null) {
			Toast.makeText(activity(), "支付成功", Toast.LENGTH_SHORT).show();
		}
	}
}
