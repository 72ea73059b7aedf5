package com.rallarix.mymall.activity;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * A product of the home tab's flash-sale strip (ms, page source "11"); the view's tag is its index.
 * A Tmall product opens in the Taobao item page, any other on the product web page (WebShareActivity).
 */
final class MsItemClickListener implements View.OnClickListener {
	private final MainFragment fragment;

	MsItemClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		open(fragment, "11", fragment.msProducts, Integer.parseInt(v.getTag().toString()));
	}

	/** Opens product i of a strip: the Taobao item page needs the item's number, the last digits of its link. */
	static void open(MainFragment fragment, String type, List<Map<String, Object>> products, int i) {
		Map<String, Object> product = products.get(i);
		String link = String.valueOf(product.get(""));
		String digits = link.replaceAll("^.*?(\\d+)\\D*$", "$1");
		if ("tmall".equals(product.get("platform")) && digits.matches("\\d+")) {
			fragment.showTaokeItemDetailByItemId(Long.parseLong(digits), 2, type, i);
		} else {
			fragment.toOtherWebviewActivity(type, i);
		}
	}
}
