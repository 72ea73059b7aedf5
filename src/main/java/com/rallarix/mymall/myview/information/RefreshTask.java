package com.rallarix.mymall.myview.information;

import android.os.AsyncTask;

/**
 * 逐步收起下拉头部，结束后回到刷新完成状态
 */
final class RefreshTask extends AsyncTask<Void, Integer, Integer> {
	private final RefreshableView view;

	RefreshTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (view.headerParams == null) {
			return null;
		}
		int topMargin = view.headerParams.topMargin;
		while (true) {
			topMargin -= 20;
			if (topMargin <= view.hiddenMargin) {
				return view.hiddenMargin;
			}
			publishProgress(topMargin);
			RefreshableView.sleep(view, 10);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		if (topMargin != null) {
			onProgressUpdate(topMargin);
		}
		view.state = 3;
	}
}
