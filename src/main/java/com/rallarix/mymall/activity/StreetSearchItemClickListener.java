/*
 * Opens the product detail screen for a tapped product, passing its stored URL, ids, name, prices,
 * images, discount and duplicate values plus the search mode as intent extras.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

final class StreetSearchItemClickListener implements AdapterView.OnItemClickListener {
	private StreetSearchActivity activity;
	
	StreetSearchItemClickListener(StreetSearchActivity streetSearchActivity){
		this.activity = streetSearchActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight to productList indexes, which fits a list with no header; the
		// header-aware listener subtracts one instead.
		Intent aIntent = new Intent(activity, ProductInfoActivity.class);
		aIntent.putExtra("url",
				(String) activity.productList.get(position).get("productUrl"));
		aIntent.putExtra("platform",
				(String) activity.productList.get(position).get("platform"));
		aIntent.putExtra("productId",
				(String) activity.productList.get(position).get("productId"));
		aIntent.putExtra("productType",
				(String) activity.productList.get(position).get("productType"));
		// Only the product name is decoded from HTML; every other value is cast to String and
		// passed unchanged.
		aIntent.putExtra(
				"productName",
				Html.fromHtml(
						(String) activity.productList.get(position).get("productName"))
						.toString());
		aIntent.putExtra("price",
				(String) activity.productList.get(position).get("price"));
		aIntent.putExtra("orgPrice",
				(String) activity.productList.get(position).get("orgPrice"));
		aIntent.putExtra("imageUrl",
				(String) activity.productList.get(position).get("imageUrl"));
		aIntent.putExtra("bigImageUrl",
				(String) activity.productList.get(position).get("bigImageUrl"));
		aIntent.putExtra("discount",
				(String) activity.productList.get(position).get("discount"));
		aIntent.putExtra("duplicate",
				(String) activity.productList.get(position).get("duplicate"));
		aIntent.putExtra("searchType", activity.searchMode);
		activity.startActivity(aIntent);
	}

}
