/*
 * One listener is built per product row or product image of a package detail. On click it starts
 * OtherWebviewActivity with that product's fields and the adapter's inspiration id, using the
 * adapter's context.
 */
package com.rallarix.mymall.adapter;

import android.content.Intent;
import android.view.View;

import com.rallarix.mymall.activity.OtherWebviewActivity;

import java.util.Map;

// 锦囊详情里点商品：在网页中打开该商品
final class PackageProductClickListener implements View.OnClickListener {
	private final ProductAdapter adapter;
	private final Map<String, Object> product;

	PackageProductClickListener(ProductAdapter adapter, Map<String, Object> product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, OtherWebviewActivity.class);
		// The extra keys must match the names the receiving activity reads, so their spelling must
		// stay as is.
		intent.putExtra("isInsipration", true);
		// A missing product field is sent as the text "null".
		intent.putExtra("platform", String.valueOf(product.get("platform")));
		intent.putExtra("url", String.valueOf(product.get("pUrl")));
		intent.putExtra("productId", String.valueOf(product.get("productId")));
		intent.putExtra("insiprationId", adapter.inspirationId);
		intent.putExtra("productName", String.valueOf(product.get("name")));
		intent.putExtra("imageUrl", String.valueOf(product.get("imageUrl")));
		adapter.context.startActivity(intent);
	}
}
