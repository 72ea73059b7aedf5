/*
 * Calls seven HistoryStore upload methods in a fixed order on the current thread. Each call gets
 * the activity's context, its handler and one of its cached lists. An exception from one call
 * skips every call after it.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.analytics.HistoryStore;

/**
 * Reads the analytics records stored since the last pass; the handler uploads them.
 */
final class BackgroundLoader implements Runnable {

	private MainActivity activity;

	BackgroundLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HistoryStore.uploadBrowseHistory(activity.context, activity.handler, activity.cachedInspirations);
		HistoryStore.uploadLoginHistory(activity.context, activity.handler, activity.cachedPackages);
		HistoryStore.uploadMallHits(activity.context, activity.handler, activity.cachedProducts);
		HistoryStore.uploadInspirations(activity.context, activity.handler, activity.cachedBrands);
		HistoryStore.uploadShareChannels(activity.context, activity.handler, activity.cachedCoupons);
		HistoryStore.uploadWebRedirects(activity.context, activity.handler, activity.cachedOrders);
		HistoryStore.uploadOrderStatus(activity.context, activity.handler, activity.cachedComments);
	}
}
