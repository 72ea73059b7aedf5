/*
 * Same routing as ResultItemClickListener, for the lowest-price results. Taps beyond resultItems,
 * such as the footer, are ignored.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 最低价结果的一件商品，如 ResultItemClickListener：淘宝、天猫在淘宝商品页打开，其他在商品网页打开
 */
final class ResultItemClickListener2 implements AdapterView.OnItemClickListener {
	private MinMunPriceResultActivity activity;

	ResultItemClickListener2(MinMunPriceResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.resultItems.size()) {
			return;
		}
		Map<String, String> item = activity.resultItems.get(position);
		String platform = item.get("platform");
		// Type 1 or 2 opens the item page with the numeric id, and 0 falls back to shareItem by
		// position.
		int type = ResultItemClickListener.itemType(item);
		if (type > 0) {
			activity.showItemDetail(Long.parseLong(item.get("")), type, item.get("productName"), item.get(""), platform);
		} else {
			activity.shareItem(platform, position);
		}
	}
}
