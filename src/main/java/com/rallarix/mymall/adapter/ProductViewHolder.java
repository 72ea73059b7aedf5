package com.rallarix.mymall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one ProductAdapter row. The adapter fills the fields, and the adapter argument
 * is not kept.
 */
final class ProductViewHolder {
	ImageView picture;
	ImageView favoriteIcon;
	TextView nameText;
	TextView priceText;
	TextView originalPriceText;
	ImageView platformIcon;
	TextView favoriteCount;
	View favoriteContainer;
	View tmsView;

	ProductViewHolder(ProductAdapter adapter) {
	}
}
