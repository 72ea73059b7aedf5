/*
 * Forwards a tap on a product image to InspirationAdapter2.openItem with the list position
 * captured when the row was built.
 */
package com.rallarix.mymall.adapter;

import android.view.View;

final class ImageClickListener2 implements View.OnClickListener {
	private final int position;
	private InspirationAdapter2 adapter;

	ImageClickListener2(final InspirationAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		adapter.openItem(position);
	}
}
