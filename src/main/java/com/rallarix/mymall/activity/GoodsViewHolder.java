/*
 * Caches the child views of one favourites row, stored in the row's tag so a recycled row needs no
 * fresh lookups.
 */
package com.rallarix.mymall.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品列表项ViewHolder
 * 
 */
public final class GoodsViewHolder {
	public ImageView checkBox;
	public ImageView imageView;
	public TextView titleView;
	public TextView priceView;
	public TextView originalPriceView;

	public GoodsViewHolder(MyCollectActivity activity) {
	}

}
