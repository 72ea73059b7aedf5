/*
 * Turns the order list carried by message 672 into display rows. Each order map gets a title and
 * is added to the activity's list, then the adapter and the empty hint are updated.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallarix.mymall.common.UserSession;

import java.util.List;
import java.util.Map;

/**
 * 订单管理的 handler：读出的订单(672)加上显示用的标题后放进列表，没有订单时显示提示
 */
final class IndentManagerHandler extends Handler {
	private final IndentManagerActivity activity;

	IndentManagerHandler(IndentManagerActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 672) {
			return;
		}
		// Clearing first makes each delivery replace the list instead of appending to it, and an
		// empty delivery leaves the hint visible.
		activity.orders.clear();
		for (Map<String, Object> order : (List<Map<String, Object>>) msg.obj) {
			String platform = String.valueOf(order.get("platform"));
			String name = UserSession.getInstance().getPlatformName(platform);
			// The order map itself is changed. For example, platform "1" with no display name,
			// productId 88 and price 9.9 gives the title "1  88  ￥9.9".
			order.put("title", (name.isEmpty() ? platform : name) + "  " + order.get("productId") + "  ￥" + order.get("price"));
			activity.orders.add(order);
		}
		activity.adapter.notifyDataSetChanged();
		activity.emptyText.setVisibility(activity.orders.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
