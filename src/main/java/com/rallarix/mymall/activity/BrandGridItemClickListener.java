/*
 * Opens the street search for a brand tapped in a BrandAttentionActivity brand grid. The brand is
 * read from the grid's own adapter at the tapped position.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.ProductDetail;

/**
 * 点品牌打开它的搜索结果：品牌名为 searchW，品牌描述为 brandDesc。
 */
final class BrandGridItemClickListener implements AdapterView.OnItemClickListener {
	private BrandAttentionActivity activity;

	BrandGridItemClickListener(BrandAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid rows are ProductDetail objects that hold the brand name in the subtitle and the
		// brand description in the price field, so those two getters feed the extras.
		ProductDetail brand = (ProductDetail) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, StreetSearchActivity.class);
		intent.putExtra("searchW", brand.getSubtitle());
		intent.putExtra("brandDesc", brand.getPrice());
		// This listener always sends the value "brand" as the platform.
		intent.putExtra("platform", "brand");
		activity.startActivity(intent);
	}
}
