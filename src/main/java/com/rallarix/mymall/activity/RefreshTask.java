/*
 * Reloads every list from its first page and reloads the ads, unless another load holds the flag;
 * the check and the set happen under the activity's lock. After posting RefreshDoneNotifier it
 * keeps loading set for 5 seconds, which blocks further refreshes and load-more pulls during that
 * time.
 */
package com.rallarix.mymall.activity;

import android.os.SystemClock;

final class RefreshTask implements Runnable {

	final ProductPullRefreshListener listener;

	RefreshTask(ProductPullRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		boolean started = false;
		synchronized (this.listener.activity) {
			if (!this.listener.activity.loading) {
				this.listener.activity.loading = true;
				started = true;
			}
		}
		if (started) {
			this.listener.activity.inspirationPage = 0;
			this.listener.activity.hotPackagePage = 0;
			this.listener.activity.hotProductPage = 0;
			this.listener.activity.loadInspirations();
			this.listener.activity.loadHotPackages();
			this.listener.activity.loadHotProducts();
			this.listener.activity.loadAds();
		}
		this.listener.activity.handler.post(new RefreshDoneNotifier(this));
		if (started) {
			SystemClock.sleep(5 * 1000L);
			synchronized (this.listener.activity) {
				this.listener.activity.loading = false;
			}
		}
	}

}
