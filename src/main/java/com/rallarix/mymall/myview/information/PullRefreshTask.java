package com.rallarix.mymall.myview.information;

import android.os.AsyncTask;

/**
 * 松手刷新：头部逐步回到完全露出的位置，进入刷新中状态并调用刷新回调
 */
final class PullRefreshTask extends AsyncTask<Void, Integer, Void> {
	private final RefreshableView view;

	PullRefreshTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int topMargin = view.headerParams.topMargin;
		while (true) {
			topMargin -= 20;
			if (topMargin <= 0) {
				break;
			}
			publishProgress(topMargin);
			RefreshableView.sleep(view, 10);
		}
		view.state = 2;
		publishProgress(0);
		if (view.listener != null) {
			view.listener.onRefresh();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.updateHeaderView();
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}
}
