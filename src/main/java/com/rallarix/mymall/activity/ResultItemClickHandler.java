/*
 * Opens the brand page for a tapped brand result, passing its brandId as text.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个品牌结果：打开该品牌的品牌页。
 */
final class ResultItemClickHandler implements AdapterView.OnItemClickListener {
	private BrandSreachResultActivity activity;

	ResultItemClickHandler(BrandSreachResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 页脚也是一项
		if (position >= activity.resultItems.size()) {
			return;
		}
		Intent intent = new Intent(activity, FamousBrandImageActivity.class);
		// String.valueOf turns a row without brandId into the text "null" rather than failing.
		intent.putExtra("brandId", String.valueOf(activity.resultItems.get(position).get("brandId")));
		activity.startActivity(intent);
	}
}
