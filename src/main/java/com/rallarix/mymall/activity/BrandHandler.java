/*
 * Applies BrandLoadTask results to HotBrandActivity on the handler's thread. It shows a loaded
 * page or toasts an error, and ends the pull-to-refresh spinner in both cases.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rallarix.mymall.common.ToastUtil;

/**
 * 热门品牌的消息处理：300 一页品牌已放进 dataList（显示，记下已加载到 pageNumber 页），1000 出错提示。
 */
final class BrandHandler extends Handler {
	private HotBrandActivity activity;

	BrandHandler(HotBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			HotBrandActivity.showBrandData(activity);
			// Once lastLoadedPage equals pageNumber, BrandScrollListener.loadNextPage accepts a
			// request for the next page. Until then it refuses further requests.
			activity.lastLoadedPage = activity.pageNumber;
			activity.pullToRefreshListView.onRefreshComplete();
			break;
		case 1000:
			activity.pullToRefreshListView.onRefreshComplete();
			ToastUtil.showToast(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
