/*
 * Records the collapsing header's measurements into the fragment's fields on the first layout pass
 * where the top layout has a height; the header's scaling then works from these values.
 */
package com.rallarix.mymall.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.xutils.common.util.DensityUtil;

/**
 * 头部第一次排好后记下吸顶头部的尺寸：展开时的高度为最大位置，收起后只留标题栏和标签栏；
 * 头像区的高度、头像大小、上边距和两侧入口的边距都按展开时取，之后随头部位置缩放。
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ManCenterFragment fragment;

	GlobalLayoutListener(ManCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// A maxTopPos already set, or a top layout not yet measured (height 0), skips the pass, so
		// later layouts never overwrite the values.
		if (fragment.maxTopPos > 0 || fragment.topLayout.getHeight() == 0) {
			return;
		}
		fragment.maxTopPos = fragment.topLayout.getHeight();
		fragment.topPos = fragment.maxTopPos;
		fragment.lastTopPos = fragment.maxTopPos;
		fragment.headerHeightExtra = fragment.userInfoLayout.getHeight();
		fragment.tabHeight = fragment.mPagerSlidingTabStrip.getHeight();
		fragment.minHeaderHeight = DensityUtil.dip2px(48);
		// The collapsed position is 48 dp plus the tab strip, e.g. 144 px + 120 px = 264 px at a
		// density of 3.
		fragment.minTopPos = fragment.minHeaderHeight + fragment.tabHeight;
		fragment.scrollThreshold = 0;
		fragment.avatarScaleRange = fragment.avatarContainer.getHeight();
		fragment.avatarSizeBase = fragment.pic.getHeight();
		fragment.avatarMarginRange = ((ViewGroup.MarginLayoutParams) fragment.avatarContainer.getLayoutParams()).topMargin;
		fragment.leftMarginBase = ((ViewGroup.MarginLayoutParams) fragment.scanHistoryLayout.getLayoutParams()).leftMargin
				- DensityUtil.dip2px(10);
	}
}
