/*
 * Opens the tapped row of activity.currentItems: when its product name is "tmall" or "taobao"
 * followed by a numeric id, it opens the trade item, otherwise the product page. For example
 * "tmall123" opens id 123 with platform 2, and "taobao456" opens id 456 with platform 1.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class ComparePricesItemClickListener implements
		AdapterView.OnItemClickListener {

	private ComparePricesProductActivity activity;

	ComparePricesItemClickListener(ComparePricesProductActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {

		String platform = activity.currentItems.get(position).getProductName()
				.substring(0, 5);
		String orignalPlatform = activity.currentItems.get(position).getProductName()
				.substring(5);
		int realPlatform = 1;

		if (platform.equals("tmall")) {
			realPlatform = 2;
		} else if (platform.equals("taoba")) {
			orignalPlatform = activity.currentItems.get(position).getProductName()
					.substring(6);
			realPlatform = 1;
		}

		if (platform.equals("tmall") || platform.equals("taoba")) {
			try {
				// A non-numeric remainder makes parseLong throw; the empty catch then falls
				// through to openProductPage.
				long id = Long.parseLong(orignalPlatform);
				activity.openTradeItem(realPlatform, id);
				return;
			} catch (Exception e) {
			}
		}

		activity.openProductPage(position);
	}

}
