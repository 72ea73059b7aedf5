/*
 * Keeps the banner dots and title in step with the pager: it stores the raw selected position,
 * resets every dot, then marks the dot at position modulo pageCount and shows that entry's album
 * name.
 */
package com.rallarix.mymall.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.rallarix.mymall.R;

import java.util.Map;

// 分页监听器
final class PlanPageChangeListener implements ViewPager.OnPageChangeListener {

	private WonderfulPlanActivity activity;

	PlanPageChangeListener(WonderfulPlanActivity act) {

		activity = act;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int i1) {

	}

	@Override
	public final void onPageSelected(int position) {

		// The index is kept unreduced; with pageCount 3, position 7 marks dot 1 and shows the
		// album name of tempMaps entry 1. pageCount must be above zero.
		activity.currentItemIndex = position;

		// 设置所有分页指示器
		for (int i = 0; i < activity.pageCount; i++) {

			((ImageView) activity.imageViewList.get(i)).setBackgroundResource(R.drawable.dot_normal);
		}// end for

		// 将当前索引设置为选中状态
		((ImageView) activity.imageViewList.get(position % activity.pageCount))
				.setBackgroundResource(R.drawable.dot_pressed);
		activity.titleView.setText(((Map<String, Object>) activity.tempMaps.get(position
				% activity.pageCount)).get("albumName").toString());
	}

	@Override
	public final void onPageScrollStateChanged(int position) {

	}
};
