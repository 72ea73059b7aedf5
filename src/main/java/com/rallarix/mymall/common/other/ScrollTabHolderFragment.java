/*
 * Pages extend this to get a holder slot and a touch listener; the holder stays null until
 * setScrollTabHolder is called.
 */
package com.rallarix.mymall.common.other;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * 吸顶标签页的页面基类：记下接收滚动的持有者；触摸默认不处理
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder, View.OnTouchListener {
	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch to the view's own handling, such as list scrolling.
		return false;
	}
}
