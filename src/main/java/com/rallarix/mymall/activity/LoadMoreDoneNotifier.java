/*
 * Runs on the handler's thread to end the list's refresh state, passing in the activity's current
 * loading flag.
 */
package com.rallarix.mymall.activity;

final class LoadMoreDoneNotifier implements Runnable {

	private LoadMoreTask task;

	LoadMoreDoneNotifier(LoadMoreTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		this.task.listener.activity.listView.completeRefresh(this.task.listener.activity.loading);
	}
	
}
