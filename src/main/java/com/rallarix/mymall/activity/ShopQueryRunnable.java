/*
 * Fetches the shop list from /shop/list on the calling thread. A null keyword or null city is
 * replaced with empty text, so both parameters are always sent.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.session.RequestTask;

/**
 * 取门店：city 为空时不限城市。结果(门店数组)以 200 交给地图页，失败时发 1000。
 */
final class ShopQueryRunnable implements Runnable {
	private final MapActivity activity;
	private final String city;
	private final String keyword;

	ShopQueryRunnable(MapActivity activity, String city, String keyword) {
		this.activity = activity;
		this.city = city;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		new RequestTask(activity.handler, 200, 0, false, "/shop/list", 0, "keyword", keyword == null ? "" : keyword,
				"city", city == null ? "" : city).run();
	}
}
