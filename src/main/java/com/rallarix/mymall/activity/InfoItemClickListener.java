/*
 * Opens the package behind a tapped row of the topic list, using an intent built by
 * RelatedItemClickListener.packageIntent from the item's id, title and list index.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.InspirationItem;

// 打开所点的锦囊
final class InfoItemClickListener implements AdapterView.OnItemClickListener {
	private final InsprationConcentrateInfoActivity activity;

	InfoItemClickListener(InsprationConcentrateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows shift positions. With one header, position 3 becomes items[2]. Taps on the
		// header, or on anything past the items, fall outside the range and are ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.items.size()) {
			return;
		}
		InspirationItem item = activity.items.get(index);
		activity.startActivity(RelatedItemClickListener.packageIntent(activity, item.getId(), item.getTitle(), index));
	}
}
