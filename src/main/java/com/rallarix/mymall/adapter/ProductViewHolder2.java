/*
 * Holds the row views for ProductListAdapter; stateIcon and thumbnail are bound to one view there,
 * and the constructor ignores its argument.
 */
package com.rallarix.mymall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProductViewHolder2 {
	public ImageView stateIcon;
	public ImageView badgeIcon;
	TextView titleView;
	ImageView imageView;
	TextView favoriteButton;
	LinearLayout infoLayout;
	ImageView thumbnail;
	TextView priceView;

	public ProductViewHolder2(ProductListAdapter adapter) {
	}
}
