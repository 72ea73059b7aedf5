/*
 * Same forwarding as ListTouchListener, attached to the favourites grid.
 */
package com.rallarix.mymall.fragmeng;

/**
 * 把表格上的触摸交给所在的收藏页处理
 */
final class GridTouchListener extends ListTouchListener {
	GridTouchListener(MenCenterSampleListFragment fragment) {
		super(fragment);
	}
}
