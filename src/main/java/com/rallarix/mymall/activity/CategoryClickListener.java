/*
 * Category tabs keep their selection only in view state. The visible arrow marks the chosen tab,
 * and selected reads that tab's tag back as the category id.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分类标签：点中的标签变色并显示指示图，其他恢复，再从第一页搜索这个分类(标签的 tag 是分类 id)
 */
final class CategoryClickListener implements View.OnClickListener {
	private SearchCheapActivity activity;
	private ImageView arrow;
	private TextView label;

	CategoryClickListener(SearchCheapActivity activity, ImageView arrow, TextView label) {
		this.activity = activity;
		this.arrow = arrow;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		// sortLabels and sortArrows are parallel lists with one label and one arrow per tab, so
		// index i resets the same tab in both.
		for (int i = 0; i < activity.sortLabels.size(); i++) {
			((TextView) activity.sortLabels.get(i)).setTextColor(activity.sortTextColor);
			((View) activity.sortArrows.get(i)).setVisibility(View.INVISIBLE);
		}
		label.setTextColor(0xFF56ACE8);
		arrow.setVisibility(View.VISIBLE);
		// Restarting at page 1 drops the paging position of the previous category.
		activity.pageNumber = 1;
		activity.loadProducts(1);
	}

	/** 选中的分类的 id(指示图显示着的标签)，没有分类时为空 */
	static String selected(SearchCheapActivity activity) {
		// Returns the tag of the first tab whose arrow is visible, or an empty string when no
		// arrow is visible.
		for (int i = 0; i < activity.sortArrows.size(); i++) {
			if (((View) activity.sortArrows.get(i)).getVisibility() == View.VISIBLE) {
				return String.valueOf(((View) activity.sortLabels.get(i)).getTag());
			}
		}
		return "";
	}
}
