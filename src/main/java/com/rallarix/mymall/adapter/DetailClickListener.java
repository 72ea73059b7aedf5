/*
 * Opens the product at this listener's stored position by calling InspirationAdapter2.openItem
 * when the detail text is tapped.
 */
package com.rallarix.mymall.adapter;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	private final int position;
	private InspirationAdapter2 adapter;

	DetailClickListener(final InspirationAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		adapter.openItem(position);
	}
}
