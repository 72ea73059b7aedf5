/*
 * Pull-to-refresh starts two independent loader threads, one for the brand list and one for the
 * filter brands, with no order between them.
 */
package com.rallarix.mymall.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉字母表：重新取全部品牌和最近搜索的品牌。
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private AllBrandActivity20 activity;

	RefreshListener(AllBrandActivity20 activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		new Thread(new BrandListLoader(activity)).start();
		new Thread(new BrandFilterLoader(activity)).start();
	}
}
