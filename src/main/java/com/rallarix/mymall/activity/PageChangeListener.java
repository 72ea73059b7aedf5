package com.rallarix.mymall.activity;

import android.support.v4.view.ViewPager;

/**
 * The 商城 tab's banner: lights the dot of the page shown and pauses the auto-scroll while the user
 * drags it (BannerHandler 2, then 3 to go on).
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final JinNangFragment fragment;

	PageChangeListener(JinNangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.dotIndex = position;
		if (fragment.dotViews != null) {
			for (int i = 0; i < fragment.dotViews.size(); i++) {
				fragment.dotViews.get(i).setBackgroundResource(i == position % fragment.dotViews.size()
						? com.rallarix.mymall.R.drawable.carousel_dot_selected
						: com.rallarix.mymall.R.drawable.carousel_dot_not_selected);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.bannerHandler.sendEmptyMessage(3);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.bannerHandler.sendEmptyMessage(2);
		}
	}
}
