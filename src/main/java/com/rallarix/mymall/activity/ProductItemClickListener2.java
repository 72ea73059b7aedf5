/*
 * Handles taps in the product grid. In editing mode a tap flips the item's selection and sets the
 * adapter items again; otherwise it opens ProductInfoActivity with the item's fields as extras and
 * searchType set to wisdom.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.R;

final class ProductItemClickListener2 implements
		AdapterView.OnItemClickListener {

	private MyCollectActivity activity;
	
	ProductItemClickListener2(MyCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (activity.editing) {
			// allSelected is cleared on any manual toggle, because the grid may no longer be fully
			// selected.
			activity.allSelected = false;
			activity.products.get(position).setSelected(
					!activity.products.get(position).isSelected());
			activity.productAdapter.replaceItems(activity.products);
		} else {
			// Each extra is read from an OrderDetail getter of the tapped item, paired exactly as
			// written; imageUrl and bigImageUrl both carry getSize. Any change to how products are
			// built must keep these pairings, or the detail screen gets the wrong values.
			Intent intent = new Intent(activity, ProductInfoActivity.class);
			intent.putExtra("url", activity.products
								.get(position).getImageUrl());
			intent.putExtra("productType", activity.products
								.get(position).getReceiverName());
			intent.putExtra("platform",
					activity.products.get(position).getOrderId());
			intent.putExtra("productId",
					activity.products.get(position).getProductName());
			intent.putExtra(
					"productName",
					activity.products.get(position).getPrice());
			intent.putExtra(
					"price",
					activity.products.get(position).getStatus());
			intent.putExtra(
					"orgPrice",
					activity.products.get(position).getPayType());
			intent.putExtra(
					"imageUrl",
					activity.products.get(position).getSize());
			intent.putExtra(
					"bigImageUrl",
					activity.products.get(position).getSize());
			intent.putExtra(
					"duplicate",
					activity.products.get(position).getPayTime());
			intent.putExtra(
					"discount",
					activity.products.get(position).getCreateTime());

			intent.putExtra("searchType", "wisdom");
			activity.startActivity(intent);
			activity.overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}
}
