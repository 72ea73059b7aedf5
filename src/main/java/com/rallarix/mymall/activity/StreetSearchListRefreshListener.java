/*
 * Same paging rule as the grid listener, applied to the product list: a pull at the last item
 * loads the next page, and otherwise posts 1000 saying there are no more products.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 列表刷新
final class StreetSearchListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private StreetSearchActivity activity;

	StreetSearchListRefreshListener(StreetSearchActivity act) {

		activity = act;
	}

	@Override
	public final void onRefresh(
			PullToRefreshBase<ListView> refreshView) {

		// This needs minPriceIndex above zero and at least five list items; with fewer items the
		// notice is posted straight away.
		if (activity.minPriceIndex > 0 && activity.listAdapter.getCount() > 4) {

			// 若下拉刷新至列表最低端
			if (activity.minPriceIndex >= activity.listAdapter.getCount() - 1) {

				activity.dialogShown = true;

				// 若刷新小于总页数
				if (activity.sortTabIndex < (activity.productList.size() / 20
						+ (activity.productList.size() % 20 != 0 ? 2 : 1))) {

					// The pre-increment means loadProducts receives the new index; for example,
					// with 30 products the limit is 3, so index 2 loads 3 and index 3 stops.
					activity.loadProducts(++activity.sortTabIndex);
				} else {

					// 向Handler发送“无数据更新”标志
					Message msgNoData = new Message();
					msgNoData.what = 1000;
					msgNoData.obj = "没有更多相关产品了";
					activity.uiHandler.sendMessage(msgNoData);
				}
			}
		} else {

			// 向Handler发送“无数据更新”标志
			Message msgNoData = new Message();
			msgNoData.what = 1000;
			msgNoData.obj = "没有更多相关产品了";
			activity.uiHandler.sendMessage(msgNoData);
		}
	}
};
