package com.rallarix.mymall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 吸顶布局：ScrollThread 在后台线程算出每一步的 y，经 post 回到界面线程由 applyScrollPosition 应用。
 */
public class StickyLayout extends LinearLayout {

	public StickyLayout(Context context) {
		super(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void applyScrollPosition(int y) {
		scrollTo(getScrollX(), y);
	}

	/**
	 * Called on the scrolling thread once every step is posted; the layout ends exactly on the target.
	 */
	final void onScrollFinished(final int targetY) {
		post(new Runnable() {
			@Override
			public void run() {
				applyScrollPosition(targetY);
			}
		});
	}
}
