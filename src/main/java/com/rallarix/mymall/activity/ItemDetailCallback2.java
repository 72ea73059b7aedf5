/*
 * Result callback for a product page opened from the hot-items screen. It keeps
 * TaokeDetailCallback's behaviour and, after a successful payment, also saves an order record for
 * the product at the position captured when the page was opened.
 */
package com.rallarix.mymall.activity;

import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductItem;

/**
 * 热门宝贝在淘宝商品页的结果：同 TaokeDetailCallback 提示，付款成功时另记下这件商品的订单
 */
final class ItemDetailCallback2 extends TaokeDetailCallback {
	private HotBadyActivity activity;
	private int position;

	ItemDetailCallback2(HotBadyActivity activity, int position) {
		super(activity);
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		super.onPaySuccess(result);
		// productList is read when the payment returns, so position must still point to the same
		// product at that time.
		ProductItem product = activity.productList.get(position);
		HistoryStore.saveOrderStatus(activity, HistoryStore.getDeviceId2(activity), "", product.getProductId(),
				product.getPlatform(), product.getPrice(), "", HistoryStore.currentTime(), UserSession.getInstance().getToken());
	}
}
