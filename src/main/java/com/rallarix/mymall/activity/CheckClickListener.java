/*
 * Toggles the selected flag of one favourites item and swaps the clicked checkbox background to
 * match, so the item's flag and the visible check state stay in step.
 */
package com.rallarix.mymall.activity;

import android.view.View;

import com.rallarix.mymall.R;

final class CheckClickListener implements View.OnClickListener {

	private final int position;
	private GoodsAdapter adapter;

	CheckClickListener(GoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.items.get(position).setSelected(!this.adapter.items.get(position).isSelected());
		if (adapter.items.get(position).isSelected()) {
			v.setBackgroundResource(R.drawable.activity_collect_selected);
		} else {
			v.setBackgroundResource(R.drawable.activity_collect_noselect);
		}
	}
}
