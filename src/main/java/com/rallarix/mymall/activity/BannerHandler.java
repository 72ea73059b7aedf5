package com.rallarix.mymall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

/**
 * The auto-scroll of BannerHandler2 for the 商城 tab's banner (JinNangFragment.viewPager).
 */
final class BannerHandler extends BannerHandler2 {
	BannerHandler(WeakReference<JinNangFragment> fragmentRef) {
		super(fragmentRef);
	}

	void setPageCount(int count) {
		setCount(count);
	}

	@Override
	ViewPager pager(Fragment fragment) {
		return ((JinNangFragment) fragment).viewPager;
	}
}
