package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one product row or cell of StreetSearchActivity. The adapter fills the fields,
 * and the activity argument is not kept.
 */
final class ViewHolder {
	ImageView productImage;
	TextView salesText;
	TextView nameText;
	TextView priceText;
	TextView orgPriceText;
	ImageView platformIcon;
	TextView platformText;
	TextView discountView;
	View rowView;
	int position;

	ViewHolder(StreetSearchActivity activity) {
	}
}
