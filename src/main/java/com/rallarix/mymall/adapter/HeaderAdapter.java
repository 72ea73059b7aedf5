/*
 * Hands the pager the caller's ready-made views. instantiateItem attaches the view at a position
 * and returns it as the page key, isViewFromObject matches by identity, and destroyItem detaches
 * the view again.
 */
package com.rallarix.mymall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a list header's pager, one given view a page.
 */
public final class HeaderAdapter extends PagerAdapter {
	private final List<View> pages;

	public HeaderAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each view may sit in a container only once; adding a view that still has a parent
		// throws.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
