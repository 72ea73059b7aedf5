/*
 * Posted to select one row of the inspiration detail list. The index is shifted past the list's
 * header views, so index 0 lands on the first item row.
 */
package com.rallarix.mymall.activity;

// 滚动到要查看的条目
final class ScrollToItemRunnable implements Runnable {
	private final JinNangInfoActivity0 activity;
	private final int index;

	ScrollToItemRunnable(JinNangInfoActivity0 activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.listView.setSelection(index + activity.listView.getHeaderViewsCount());
	}
}
