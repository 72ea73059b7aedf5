/*
 * Handles the outcome of opening one favourite product's trade page. position indexes
 * fragment.productList, so the list must still hold that item when a callback arrives. A failure
 * hands the same position to the fragment's web view fallback. A successful payment saves an order
 * record built from the item's id, platform and price, the current time and the session token.
 */
package com.rallarix.mymall.fragmeng;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.model.ProductItem;

/**
 * 收藏商品的淘宝详情页回调：打不开时改用网页打开该商品；成交后记下订单
 */
final class TaokeDetailCallback implements TradeProcessCallback {
	private final MenCenterSampleListFragment fragment;
	private final int position;

	TaokeDetailCallback(MenCenterSampleListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onFailure(int code, String msg) {
		fragment.toOtherWebviewActivity(position);
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		ProductItem item = fragment.productList.get(position);
		HistoryStore.saveOrderStatus(fragment.getActivity(), HistoryStore.getDeviceId2(fragment.getActivity()), "",
				item.getProductId(), item.getPlatform(), item.getPrice(), "", HistoryStore.currentTime(),
				UserSession.getInstance().getToken());
	}
}
