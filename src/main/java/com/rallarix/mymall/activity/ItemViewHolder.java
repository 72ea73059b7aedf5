/*
 * Caches the child views of one MainActivity list row so they need not be looked up again.
 */
package com.rallarix.mymall.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder
{
	LinearLayout container;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	public ImageView arrowView;
	ImageView thumbView;
	public ImageView badgeView;

	ItemViewHolder(MainActivity activity)
	{
	}
}
