/*
 * Handles results of the Alibaba trade flow opened from the product screen: a successful payment
 * is saved as an order record with the product id, platform, price, current time and session
 * token.
 */
package com.rallarix.mymall.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

final class TaobaoDetailCallback implements TradeProcessCallback {
	private ProductInfoActivity activity;

	TaobaoDetailCallback(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		// Only the order-query exception code shows a toast; other failures are ignored.
		if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		// The saved record is tied to the device id HistoryStore returns.
		String deviceId2 = HistoryStore.getDeviceId2(activity.context);
		HistoryStore.saveOrderStatus(activity.context, deviceId2, "", activity.productId, activity.platform,
				activity.price, "", HistoryStore.currentTime(), UserSession.getInstance().getToken());
	}
}
