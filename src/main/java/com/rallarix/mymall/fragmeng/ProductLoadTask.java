/*
 * Loads up to 100 saved products in one request on the calling thread; subclasses reuse the
 * fragment and isAll fields.
 */
package com.rallarix.mymall.fragmeng;

import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.RequestTask;

/**
 * 取回登录用户收藏的商品(全部)，收藏列表交给页面的 handler：PRODUCTS，arg1 为 1 表示替换列表；失败为 1000。
 */
class ProductLoadTask implements Runnable {
	final MenCenterSampleListFragment fragment;
	final boolean isAll;

	ProductLoadTask(MenCenterSampleListFragment fragment, boolean isRefresh, boolean isAll) {
		this.fragment = fragment;
		this.isAll = isAll;
	}

	@Override
	public void run() {
		// arg1 is always 1 because the whole list comes back as one page, replacing what is shown.
		new RequestTask(fragment.handler, MessageHandler.PRODUCTS, 1, false, "/user/collectList", 0, "userToken",
				UserSession.getInstance().getToken(), "contentType", "2", "start", "1", "mr", "100").run();
	}
}
