/*
 * Applies scene pages for HotInspirationListActivity and keeps currentPage and nextPage in step. A
 * success moves currentPage up to nextPage, and a failure moves nextPage back to currentPage.
 */
package com.rallarix.mymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallarix.mymall.common.ToastUtil;

import org.json.JSONException;

/**
 * 专题锦囊列表：SCENES 一页场景(空页表示没有更多，之后不再翻页)，1000 失败
 */
final class SceneHandler extends Handler {
	static final int SCENES = 200;
	private HotInspirationListActivity activity;

	SceneHandler(HotInspirationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SCENES:
			int count = 0;
			try {
				// A parse error rolls back like a failed load and skips showing the list.
				count = HotInspirationListActivity.parseScenes(activity, (String) msg.obj, false);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.nextPage = activity.currentPage;
				activity.isLoading = false;
				break;
			}
			activity.showScenes(activity.listView);
			// On an empty page, isLoading stays true and nextPage stays ahead, which keeps
			// SceneScrollListener from asking again.
			if (count == 0) {
				activity.footerProgress.setVisibility(View.GONE);
				activity.footerText.setText("没有更多数据");
			} else {
				activity.currentPage = activity.nextPage;
				activity.isLoading = false;
			}
			break;
		case 1000:
			activity.nextPage = activity.currentPage;
			activity.isLoading = false;
			ToastUtil.showToast(activity, String.valueOf(msg.obj), 0);
			break;
		default:
			break;
		}
	}
}
