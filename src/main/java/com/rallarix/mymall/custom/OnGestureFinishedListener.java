/*
 * Callback through which a finished gesture is reported to its listener.
 */
package com.rallarix.mymall.custom;

/**
 * 手势绘制完成的回调：视图模式、按经过顺序连起来的点序号、设置步骤
 */
public interface OnGestureFinishedListener {
	void onGestureFinished(int mode, String inputResult, int step);
}
