/*
 * Caches the title, subtitle and count views of one MainActivity row for reuse.
 */
package com.rallarix.mymall.activity;

import android.widget.TextView;

final class TextViewHolder
{
	TextView titleView;
	TextView subtitleView;
	TextView countView;

	TextViewHolder(MainActivity activity)
	{
	}
}
