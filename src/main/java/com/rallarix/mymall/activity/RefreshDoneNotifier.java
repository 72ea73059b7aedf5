/*
 * Resets the list header on the handler's thread and shows a refresh-complete toast only while the
 * activity's loading flag is still set.
 */
package com.rallarix.mymall.activity;

import com.rallarix.mymall.common.ToastUtil;

final class RefreshDoneNotifier implements Runnable {

	private RefreshTask task;

	RefreshDoneNotifier(RefreshTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		this.task.listener.activity.listView.resetHeader();
		if (this.task.listener.activity.loading) {
			ToastUtil.showToast(this.task.listener.activity.context, "数据刷新完成",
					0);
		}
	}

}
