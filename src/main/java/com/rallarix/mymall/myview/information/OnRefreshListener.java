package com.rallarix.mymall.myview.information;

/**
 * 下拉刷新回调，在刷新任务的后台线程中调用；数据取回后调用 RefreshableView.startRefresh() 收起头部
 */
public interface OnRefreshListener {
	void onRefresh();
}
