/*
 * Handles the end of a Taobao item page opened from a my-brand product. Any failure falls back to
 * the activity's own page for that product. A payment saves an order record built from the product
 * map at position.
 */
package com.rallarix.mymall.activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

import java.util.Map;

/**
 * 我的品牌页商品的淘宝详情回调：打不开时改用网页打开该商品；成交后记下订单。
 */
final class TaokeDetailCallback2 implements TradeProcessCallback {
	private MyMainBrandActivity activity;
	private int position;

	TaokeDetailCallback2(MyMainBrandActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.openProductPage(position);
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		// position must still index productList when the payment completes.
		Map<String, Object> product = activity.productList.get(position);
		// Map values go through String.valueOf, so a missing key is stored as the text "null".
		HistoryStore.saveOrderStatus(activity.context, HistoryStore.getDeviceId2(activity.context), "",
				String.valueOf(product.get("oid")), String.valueOf(product.get("source")),
				String.valueOf(product.get("price")), "", HistoryStore.currentTime(),
				UserSession.getInstance().getToken());
	}
}
