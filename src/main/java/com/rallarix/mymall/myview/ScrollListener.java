package com.rallarix.mymall.myview;

/**
 * ObserveScrollView 的滚动回调：当前的纵向滚动位置
 */
public interface ScrollListener {
	void onScrollChanged(int scrollY);
}
