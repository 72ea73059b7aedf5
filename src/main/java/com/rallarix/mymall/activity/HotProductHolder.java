package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one hot product row. The caller fills the fields, and the activity argument
 * is not kept.
 */
final class HotProductHolder
{
	ImageView imageView;
	ImageView favoriteIcon;
	TextView titleView;
	TextView priceView;
	TextView originalPriceView;
	ImageView platformIcon;
	TextView favNumView;
	View favoriteButton;
	View actionView;
	int position;

	HotProductHolder(MainActivity activity)
	{
	}
}
