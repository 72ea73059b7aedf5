/*
 * Receives the trade SDK result for an item opened through InspirationAdapter.openTaokeItem. On
 * payment success it shows a toast and records the order through HistoryStore.saveOrderStatus.
 * That record holds the item's realId, platform and productPrice, plus the inspirationId, a device
 * id, the current time and the session token. On failure, only the QUERY_ORDER_RESULT_EXCEPTION
 * code produces a toast, and other codes are ignored.
 */
package com.rallarix.mymall.adapter;

import android.widget.Toast;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

import java.util.Map;

final class TradeCallback implements TradeProcessCallback {

	private InspirationAdapter adapter;
	private final int position;

	TradeCallback(InspirationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
		Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
		// The item is looked up by the position captured when openTaokeItem created this callback,
		// and its fields are read when the result arrives.
		HistoryStore.saveOrderStatus(adapter.context, HistoryStore.getDeviceId2(adapter.context), adapter.inspirationId,
				((Map<String, Object>)adapter.items.get(position)).get("realId").toString(), ((Map<String, Object>)adapter.items.get(position)).get("platform").toString(),
				((Map<String, Object>)adapter.items.get(position)).get("productPrice").toString(), "",
				HistoryStore.currentTime(), UserSession.getInstance().getToken());

	}

	@Override
	public void onFailure(int code, String msg) {
		if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {// 交易成功,但查询订单状态异常
			Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
		}
	}

}
