/*
 * Receives the outcome of the AlibabaSDK item page that InspirationAdapter2.openItem opened for
 * one row. A failure shows a toast only for the query-order-exception code; a paid order shows a
 * toast and is stored through HistoryStore.
 */
package com.rallarix.mymall.adapter;

import android.widget.Toast;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.analytics.HistoryStore;

final class TradeCallback2 implements TradeProcessCallback {
	private final int position;
	private InspirationAdapter2 adapter;

	TradeCallback2(final InspirationAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onFailure(final int code, final String msg) {
		if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
			Toast.makeText(adapter.context, "",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPaySuccess(final TradeResult result) {
		Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
		// The row is read at callback time by the position captured in openItem, so these values
		// come from whatever map then sits at that index.
		String realIdString = adapter.items.get(position).get("realId").toString();
		String platformString = adapter.items.get(position).get("platform").toString();
		String price = adapter.items.get(position).get("productPrice").toString();
		HistoryStore.saveOrderStatus(adapter.context, HistoryStore.getDeviceId2(adapter.context),
				adapter.inspirationId, realIdString, platformString, price,
				"", HistoryStore.currentTime(), UserSession
						.getInstance().getToken());

	}
}
