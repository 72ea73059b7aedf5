/*
 * Opens the product detail screen for a tapped product. It copies the product's URL, ids, name,
 * prices, images, discount and duplicate fields from productList into intent extras, along with
 * the current search mode.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

final class StreetSearchHeaderItemClickListener implements
		AdapterView.OnItemClickListener {
	private StreetSearchActivity activity;

	StreetSearchHeaderItemClickListener(StreetSearchActivity streetSearchActivity){
		this.activity = streetSearchActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so product i sits at position i + 1; for example, tapping
		// position 3 opens productList index 2.
		Intent aIntent = new Intent(activity, ProductInfoActivity.class);
		aIntent.putExtra("url",
				(String) activity.productList.get(position-1).get("productUrl"));
		aIntent.putExtra("platform",
				(String) activity.productList.get(position-1).get("platform"));
		aIntent.putExtra("productId",
				(String) activity.productList.get(position-1).get("productId"));
		aIntent.putExtra("productType",
				(String) activity.productList.get(position-1).get("productType"));
		// The name is decoded from HTML to plain text, while the other fields are passed as
		// stored.
		aIntent.putExtra(
				"productName",
				Html.fromHtml(
						(String) activity.productList.get(position-1).get("productName"))
						.toString());
		aIntent.putExtra("price",
				(String) activity.productList.get(position-1).get("price"));
		aIntent.putExtra("orgPrice",
				(String) activity.productList.get(position-1).get("orgPrice"));
		aIntent.putExtra("imageUrl",
				(String) activity.productList.get(position-1).get("imageUrl"));
		aIntent.putExtra("bigImageUrl",
				(String) activity.productList.get(position-1).get("bigImageUrl"));
		aIntent.putExtra("discount",
				(String) activity.productList.get(position-1).get("discount"));
		aIntent.putExtra("duplicate",
				(String) activity.productList.get(position-1).get("duplicate"));
		aIntent.putExtra("searchType", activity.searchMode);
		activity.startActivity(aIntent);
	}

}
