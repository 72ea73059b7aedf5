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
			activity.setDeleteBtnVisibility(false);
			activity.products.get(position).setChecked(
					!activity.products.get(position).isChecked());
			activity.productAdapter.updateList(activity.products);
		} else {
			Intent intent = new Intent(activity, ProductInfoActivity.class);
			intent.putExtra("url", activity.products
								.get(position).getUrl());
			intent.putExtra("productType", activity.products
								.get(position).getProductType());
			intent.putExtra("platform",
					activity.products.get(position).getPlatform());
			intent.putExtra("productId",
					activity.products.get(position).getProductId());
			intent.putExtra(
					"productName",
					activity.products.get(position).getProductName());
			intent.putExtra(
					"price",
					activity.products.get(position).getPrice());
			intent.putExtra(
					"orgPrice",
					activity.products.get(position).getOrgPrice());
			intent.putExtra(
					"imageUrl",
					activity.products.get(position).getImageUrl());
			intent.putExtra(
					"bigImageUrl",
					activity.products.get(position).getImageUrl());
			intent.putExtra(
					"duplicate",
					activity.products.get(position).getDuplicate());
			intent.putExtra(
					"discount",
					activity.products.get(position).getDiscount());

			intent.putExtra("searchType", "wisdom");
			activity.startActivity(intent);
			activity.overridePendingTransition(
					R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}
}
