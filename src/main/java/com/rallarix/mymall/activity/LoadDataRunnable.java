/*
 * Runs a RequestTask on the calling thread for /search/newsDetail with this article's newsId, and
 * RequestTask delivers the reply to the article page's handler under SOURCE.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.session.RequestTask;

/**
 * 取文章的原文链接和来源网站名，交给文章页的 handler(SOURCE)作为来源链接
 */
final class LoadDataRunnable implements Runnable {
	private final InformationInfoActivity activity;

	LoadDataRunnable(InformationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new RequestTask(activity.handler, InformationInfoHandler.SOURCE, 0, false, "/search/newsDetail", 2, "newsId",
				activity.informationId).run();
	}
}
