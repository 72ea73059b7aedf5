/*
 * Passes each new vertical offset to the listener after the normal ScrollView handling; with no
 * listener set, only ScrollView handles the change.
 */
package com.rallarix.mymall.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把纵向滚动位置报给监听器的 ScrollView
 */
public class ObserveScrollView extends ScrollView {
	private ScrollListener scrollListener;

	public ObserveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(t);
		}
	}
}
