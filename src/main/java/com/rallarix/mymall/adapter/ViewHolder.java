/*
 * Holds direct references to the views of one row so the adapter can reach them without a fresh
 * lookup each time a row is bound.
 */
package com.rallarix.mymall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarix.mymall.myview.SelectableRoundedImageView;

/**
 * Views of one InspirationAdapter2 row (material, description or products).
 */
final class ViewHolder {
	TextView titleView;
	TextView textView;
	TextView numberView;
	TextView descriptionView;
	ImageView descriptionImage;
	LinearLayout descriptionRow;
	TextView keywordView;
	TextView nameView;
	TextView detailView;
	LinearLayout imageContainer;
	TextView countView;
	ImageView favoriteIcon;
	LinearLayout favoriteRow;
	ImageView divider;
	TextView priceView;
	SelectableRoundedImageView imageView;

	/**
	 * The adapter argument is not kept, and all fields start null.
	 */
	ViewHolder(InspirationAdapter2 adapter) {
	}
}
