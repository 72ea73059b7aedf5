/*
 * Groups references to one product row's views (a layout, several images and three text fields);
 * its constructor takes a ProductListAdapter2.
 */
package com.rallarix.mymall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {
	public LinearLayout row;
	public ImageView check;
	public ImageView thumbnail;
	TextView title;
	TextView subtitle;
	public TextView price;
	ImageView icon;
	ImageView arrow;

	ItemHolder(final ProductListAdapter2 productListAdapter2) {

	}

}
