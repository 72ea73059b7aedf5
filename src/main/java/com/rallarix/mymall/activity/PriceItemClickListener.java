/*
 * Item click handler for the package list on the price page that opens the tapped package with
 * request code 102, so onActivityResult can update its like count on return.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.InspirationItem;

// 打开收录该商品的锦囊；返回时(102)更新它的收藏数
final class PriceItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductPriceActivity activity;

	PriceItemClickListener(ProductPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position with no matching item in historyItems is ignored, which prevents an
		// IndexOutOfBounds error.
		if (position >= activity.historyItems.size()) {
			return;
		}
		InspirationItem item = activity.historyItems.get(position);
		// The position is passed along, so the returned result can name which row to update.
		activity.startActivityForResult(RelatedItemClickListener.packageIntent(activity, item.getId(), item.getTitle(),
				position), 102);
	}
}
