/*
 * Reuses ScrollToProductRunnable's scrolling for JinNangInfoActivity13's list.
 */
package com.rallarix.mymall.activity;

// 攻略列表滚动到指定商品
final class ScrollToPositionTask extends ScrollToProductRunnable {

	ScrollToPositionTask(JinNangInfoActivity13 act, int pos) {
		super(act.listView, pos);
	}
}
