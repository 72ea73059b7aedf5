/*
 * Opens the price-comparison screen for a tapped recommendation, passing the current product's
 * details from the activity together with the chosen entry's platform and product count.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	private ProductInfoActivity activity;

	RecommendItemClickListener(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ComparePricesProductActivity.class);
		intent.putExtra("url", activity.url);
		// The search type is fixed to wisdom for every recommendation tap.
		intent.putExtra("platformSearch", "wisdom");
		// 你想要搜索的那个产品的productId
		intent.putExtra("productId", activity.productId);
		intent.putExtra("productName", activity.productName);
		intent.putExtra("price", activity.price);
		intent.putExtra("orgPrice", activity.orgPrice);
		intent.putExtra("imageUrl", activity.imageUrl);
		intent.putExtra("bigImageUrl", activity.bigImageUrl);
		intent.putExtra("duplicate", activity.duplicate);
		intent.putExtra("discount", activity.discount);
		intent.putExtra("productType", activity.productType);

		// 你点的那个建议的platform
		intent.putExtra("platform", activity.recommends.get(position).getOrderId());
		intent.putExtra("number", activity.recommends.get(position).getQuantity());
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
