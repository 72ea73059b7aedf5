/*
 * Holds the views of one inspiration row; InspirationAdapter.getView fills it and stores it as the
 * row tag, and its constructor ignores the adapter argument.
 */
package com.rallarix.mymall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InspirationViewHolder {
	public TextView indexView;
	public TextView productNameView;
	public ImageView favoriteIcon;
	public TextView nameView;
	public LinearLayout imageContainer;
	public TextView searchButton;
	public TextView detailButton;
	public LinearLayout rootLayout;

	InspirationViewHolder(InspirationAdapter adapter) {
	}

}
