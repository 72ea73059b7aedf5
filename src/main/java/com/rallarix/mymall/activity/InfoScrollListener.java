/*
 * Pages the topic's package list from onScroll. When the last row shows and nothing is loading, it
 * sets isLoading, moves requestPage one past loadedPage and asks InspirationRequester for that
 * page. InfoActivityHandler later clears the flag or rolls the page back.
 */
package com.rallarix.mymall.activity;

import android.widget.AbsListView;

import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.InspirationRequester;

// 滚到列表底部时加载该专题的下一页锦囊
final class InfoScrollListener implements AbsListView.OnScrollListener {
	private final InsprationConcentrateInfoActivity activity;

	InfoScrollListener(InsprationConcentrateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// loadedPage > 0 holds off paging until a first page has arrived. For example, 10 rows
		// with the first visible at 5 and 5 visible gives 5 + 5 >= 10, which triggers a load.
		if (!activity.isLoading && activity.loadedPage > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.isLoading = true;
			activity.requestPage = activity.loadedPage + 1;
			InspirationRequester.getInstance().requestConcentrate(activity.handler, activity.sectionId,
					UserSession.getInstance().getSessionId(), UserSession.getInstance().getUserId(), activity.channelCode,
					activity.requestPage);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
