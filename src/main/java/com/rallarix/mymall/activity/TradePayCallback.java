/*
 * Tells the user how a trade flow ended, with short toasts on ComparePricesProductActivity. A
 * successful payment always shows one; among failures only the order-query exception code does,
 * and every other failure code shows nothing.
 */
package com.rallarix.mymall.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

final class TradePayCallback implements TradeProcessCallback {

	private ComparePricesProductActivity activity;

	TradePayCallback(ComparePricesProductActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFailure(int code, String message) {
		if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
			Toast.makeText(activity, "确认交易订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPaySuccess(TradeResult result) {

		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	}

}
