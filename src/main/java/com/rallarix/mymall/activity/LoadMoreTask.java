/*
 * Loads the next page of the list chosen by listMode (0 inspirations, 1 hot packages, else hot
 * products) unless a load is already running, then posts LoadMoreDoneNotifier. It keeps loading
 * set for 2 seconds afterwards, so repeated pulls in that window do nothing.
 */
package com.rallarix.mymall.activity;

import android.os.SystemClock;

final class LoadMoreTask implements Runnable {

	final ProductPullRefreshListener listener;

	LoadMoreTask(ProductPullRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		boolean acquired = false;
		if (!this.listener.activity.loading) {
			this.listener.activity.loading = true;
			acquired = true;
			if (this.listener.activity.listMode == 0) {
				this.listener.activity.loadInspirations();
			} else if (this.listener.activity.listMode == 1) {
				this.listener.activity.loadHotPackages();
			} else {
				this.listener.activity.loadHotProducts();
			}
		}
		this.listener.activity.handler.post(new LoadMoreDoneNotifier(this));
		if (acquired) {
			SystemClock.sleep(2 * 1000L);
			this.listener.activity.loading = false;
		}		
	}

}
