/*
 * Calls RequestTask.run directly, so the request runs on whatever thread runs this task and
 * replies to the activity's handler with code 205.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.session.RequestTask;

/**
 * 加载优惠分类(/preferential/category)，以 CATEGORIES 把分类(id、name、rule)交给页面的 handler
 */
final class BackgroundLoadTask implements Runnable {
	static final int CATEGORIES = 205;
	private SearchCheapActivity activity;

	BackgroundLoadTask(SearchCheapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new RequestTask(activity.handler, CATEGORIES, 0, true, "/preferential/category", 0).run();
	}
}
