package com.rallarix.mymall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rallarix.mymall.R;

/**
 * Pages of the first-start guide, taken from LeadActivity.pages. The start button on the last
 * page skips to the home screen through WelcomeSkipClickListener.
 */
final class GuidePagerAdapter extends PagerAdapter {

	LeadActivity activity;

	GuidePagerAdapter(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pages.get(position);
		container.addView(page);
		if (position == activity.pages.size() - 1) {
			page.findViewById(R.id.guide_start).setOnClickListener(new WelcomeSkipClickListener(this));
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
