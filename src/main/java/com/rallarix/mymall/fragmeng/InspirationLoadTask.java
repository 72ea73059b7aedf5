/*
 * Loads one 20-row page of saved inspiration entries, using the fragment's startT as the page
 * start, and runs the request on the calling thread.
 */
package com.rallarix.mymall.fragmeng;

import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.RequestTask;

/**
 * 取回收藏的锦囊一页(isAll 时从第一页重来)，这一页和总数交给页面的 handler：INSPIRATIONS，
 * arg1 为 1 表示替换列表(第一页)；失败为 1000。
 */
final class InspirationLoadTask extends ProductLoadTask {
	InspirationLoadTask(MenCenterSampleListFragment fragment, boolean isRefresh, boolean isAll) {
		super(fragment, isRefresh, isAll);
	}

	@Override
	public void run() {
		if (isAll) {
			fragment.startT = 1;
		}
		// arg1 is 1 exactly when startT is 1, so only the first page replaces the list.
		new RequestTask(fragment.handler, MessageHandler.INSPIRATIONS, fragment.startT == 1 ? 1 : 0, false,
				"/user/collectList", 0, "userToken", UserSession.getInstance().getToken(), "contentType", "0", "start",
				Integer.toString(fragment.startT), "mr", "20").run();
	}
}
