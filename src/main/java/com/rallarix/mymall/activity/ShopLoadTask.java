/*
 * Runs ShopQueryRunnable inline on the current thread with an empty city, so the shop search is
 * not limited to a city.
 */
package com.rallarix.mymall.activity;

// 打开地图时取关键词下所有城市的门店
final class ShopLoadTask implements Runnable {
	private final MapActivity activity;
	private final String keyword;

	ShopLoadTask(MapActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		new ShopQueryRunnable(activity, "", keyword).run();
	}
}
