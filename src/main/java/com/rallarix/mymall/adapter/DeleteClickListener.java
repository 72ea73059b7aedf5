/*
 * Handles a delete click on a brand row: asks the activity to delete the brand by its category,
 * then removes the entry from the adapter's list and refreshes the rows.
 */
package com.rallarix.mymall.adapter;

import android.view.View;

/**
 * 删除关注品牌的点击监听
 *
 */
final class DeleteClickListener implements View.OnClickListener {

	private final int position;
	private AttentionBrandAdapter adapter;

	DeleteClickListener(final AttentionBrandAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		// Must run before remove, because it reads the item at position.
		adapter.activity.deleteBrand(adapter.brands
				.get(position).getCategory());
		/** 在适配器中删除条目 并刷新 **/
		adapter.brands.remove(position);
		adapter.notifyDataSetChanged();
	}

}
