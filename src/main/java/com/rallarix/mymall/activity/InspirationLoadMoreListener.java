/*
 * Loads the next section page when a pull-to-refresh reaches the end of the list. When nothing has
 * scrolled yet or a load is running, it posts a 1000 message with a no-more-items notice instead.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class InspirationLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private InspirationListActivity activity;

	InspirationLoadMoreListener(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.activity.lastVisible > 0 && !this.activity.loading) {
			// Nothing happens when the last visible row is short of the final list row.
			if (this.activity.lastVisible >= this.activity.listView.getCount() - 1) {
				// The limit is the itemList size divided by 20, plus 1 when the size is a multiple
				// of 20 and plus 2 otherwise. 40 items give a limit of 3, so loading continues
				// while page is 1 or 2, and 45 items give 4.
				if (this.activity.page < this.activity.itemList.size() / 20
						+ (this.activity.itemList.size() % 20 == 0 ? 1 : 2)) {

					this.activity.page++;
					this.activity.loadSectionPage(this.activity.page);
				} else {
					// 数据已全部加载
					Message m = new Message();
					m.what = 1000;
					m.obj = "没有更多相关产品了";
					this.activity.handler.sendMessage(m);
				}
			}
		} else {
			// 数据已全部加载
			Message m = new Message();
			m.what = 1000;
			m.obj = "没有更多相关产品了";
			this.activity.handler.sendMessage(m);
		}
	}
}
