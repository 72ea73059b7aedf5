/*
 * Runs one RequestTask on the calling thread for /seProduct/detail with the activity's skuId and
 * platform, so the reply reaches the activity's handler as 200.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.session.RequestTask;

/**
 * 页面没有带来价格时，取该商品的名称、图片、现价和历史最低价(200)，失败时发 1000
 */
final class DetailInfoTask implements Runnable {
	private final WebShareActivity activity;

	DetailInfoTask(WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new RequestTask(activity.handler, 200, 0, false, "/seProduct/detail", 0, "productId", activity.skuId,
				"platform", activity.platform).run();
	}
}
