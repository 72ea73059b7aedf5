/*
 * Routes a tapped cheap-search result by itemType. ResultItemClickListener2 reuses the same test
 * for the lowest-price results.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 白菜价结果的一件商品：淘宝、天猫的商品(空名字下是商品号)在淘宝商品页打开，其他在商品网页打开
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private BaicaijiaResultActivity activity;

	ResultItemClickListener(BaicaijiaResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.results.size()) {
			return;
		}
		Map<String, String> item = activity.results.get(position);
		String platform = item.get("platform");
		// A positive type comes back only for an all-digit id, so the parse below only ever sees
		// digits.
		int type = itemType(item);
		if (type > 0) {
			activity.openItemDetail(Long.parseLong(item.get("")), type, item.get("productName"), item.get(""), platform);
		} else {
			activity.openWebShare(platform, position);
		}
	}

	/** 淘宝商品页的类型：淘宝 1，天猫 2；商品号不是数字或别的平台为 0 */
	static int itemType(Map<String, String> item) {
		// For example, platform tmall with id 12345 gives 2, taobao with 12345 gives 1, taobao
		// with abc12 gives 0, and any other platform gives 0.
		String itemId = item.get("");
		if (itemId == null || !itemId.matches("\\d+")) {
			return 0;
		}
		return "tmall".equals(item.get("platform")) ? 2 : "taobao".equals(item.get("platform")) ? 1 : 0;
	}
}
