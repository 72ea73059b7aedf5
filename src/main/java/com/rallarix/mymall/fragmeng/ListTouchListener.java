/*
 * Forwards each touch to the page's onTouch and returns its answer; the base page answers false,
 * which leaves the list to handle the touch itself.
 */
package com.rallarix.mymall.fragmeng;

import android.view.MotionEvent;
import android.view.View;

import com.rallarix.mymall.common.other.ScrollTabHolderFragment;

/**
 * 把列表上的触摸交给所在的标签页处理
 */
class ListTouchListener implements View.OnTouchListener {
	private final ScrollTabHolderFragment fragment;

	ListTouchListener(ScrollTabHolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return fragment.onTouch(view, event);
	}
}
