/*
 * Bridges the news view's refresh callback to the fragment's notifyData.
 */
package com.rallarix.mymall.fragmeng;

/**
 * 下拉刷新：从第一页重新取当前频道
 */
final class OnRefreshListener implements com.rallarix.mymall.myview.information.OnRefreshListener {
	private final InformationSampleListFragment fragment;

	OnRefreshListener(InformationSampleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.notifyData();
	}
}
