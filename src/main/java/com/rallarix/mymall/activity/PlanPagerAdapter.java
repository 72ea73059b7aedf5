/*
 * Feeds an endlessly swipeable banner pager: the count is Integer.MAX_VALUE, and each virtual
 * position is reduced modulo activity.pageCount to pick the image and the click target, so the
 * same few banners repeat.
 */
package com.rallarix.mymall.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Map;

// 分页适配器
final class PlanPagerAdapter extends PagerAdapter {

	private WonderfulPlanActivity activity;

	PlanPagerAdapter(WonderfulPlanActivity act) {

		activity = act;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public final int getCount() {

		return Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		ImageView imageView = new ImageView(activity.context);

		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Each page builds a new ImageView and hands it, together with imgData entry position
		// modulo pageCount, to activity.fb.display.
		activity.fb.display(imageView, activity.imgData
				.get(position % activity.pageCount));
		// The title comes from currentItemIndex rather than this position, because the pager also
		// builds the neighbouring pages ahead of time.
		activity.titleView.setText(((Map<String, Object>) activity.tempMaps.get(activity.currentItemIndex
				% activity.pageCount)).get("albumName").toString());
		((ViewPager) container).addView(imageView);
		imageView.setOnClickListener(new PlanItemClickListener2(activity, position
				% activity.pageCount));
		return imageView;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {

		// Identity works because instantiateItem returns the view itself as the page key.
		return arg0 == arg1;
	}
};
