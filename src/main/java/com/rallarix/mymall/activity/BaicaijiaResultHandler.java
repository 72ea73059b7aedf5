/*
 * Tracks two page counters on the result activity: requestedPage and loadedPage, the last page
 * that arrived. A result copies requestedPage into loadedPage, and a failure rolls requestedPage
 * back, so the next load-more asks for the failed page again. Both paths clear loadingMore so
 * another load may start.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rallarix.mymall.common.ToastUtil;
import com.rallarix.mymall.session.SearchRequester;

import java.util.List;

/**
 * 白菜价搜索的结果：RESULT 一页商品(空页表示没有更多)，1000 失败
 */
final class BaicaijiaResultHandler extends Handler {
	private BaicaijiaResultActivity activity;

	BaicaijiaResultHandler(BaicaijiaResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SearchRequester.RESULT:
			List<?> page = (List<?>) msg.obj;
			BaicaijiaResultActivity.showResults(activity, page);
			activity.loadedPage = activity.requestedPage;
			activity.loadingMore = false;
			// Example: if page 3 comes back empty after earlier pages had items, the footer says
			// there is no more data but the list stays. If page 1 is empty, the empty view also
			// replaces the list.
			showPageEnd(page.isEmpty(), activity.results.isEmpty(), activity.footerProgress, activity.footerText,
					activity.resultList, activity.emptyText);
			break;
		case 1000:
			activity.requestedPage = activity.loadedPage;
			activity.loadingMore = false;
			showError(activity.footerProgress, activity.footerText, msg.obj);
			break;
		default:
			break;
		}
	}

	/** 没有更多时底部显示"没有更多数据"；一条结果也没有时列表换成空提示 */
	static void showPageEnd(boolean lastPage, boolean noResults, View progress, TextView footerText, View list, View empty) {
		if (lastPage) {
			progress.setVisibility(View.GONE);
			footerText.setText("没有更多数据");
		}
		if (noResults) {
			list.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	/** 加载失败：底部和提示显示原因 */
	static void showError(View progress, TextView footerText, Object message) {
		progress.setVisibility(View.GONE);
		footerText.setText(String.valueOf(message));
		// Duration 0 is Toast.LENGTH_SHORT.
		ToastUtil.showToast(footerText.getContext(), String.valueOf(message), 0);
	}
}
