package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A scene of the 商城 tab's feed opens its page (JinNangFragment.openItem); the list's headers and
 * the adapter's leading rows come before the scenes.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final JinNangFragment fragment;

	ItemClickListener(JinNangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - fragment.listView.getHeaderViewsCount() - InspirationListAdapter.LEADING_ROWS;
		if (index >= 0 && index < fragment.items.size()) {
			JinNangFragment.openItem(fragment, index);
		}
	}
}
