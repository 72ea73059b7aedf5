/*
 * Opens the detail screen for a tapped inspiration product, choosing the target activity from the
 * item's description parsed as an integer, and starts it for result with request code 4.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class InspirationItemClickListener4 implements AdapterView.OnItemClickListener {
	private ProductInfoActivity activity;

	InspirationItemClickListener4(ProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		Intent intent = null;
		// Descriptions 0 and 1 both open JinNangInfoActivity and 2 opens JinNangInfoActivity13; a
		// description that isn't a number throws NumberFormatException here.
		switch (Integer.parseInt(activity.inspirationProducts.get(position).getDescription())) {
		case 0:
			intent = new Intent(activity, JinNangInfoActivity.class);
			break;
		case 1:
			intent = new Intent(activity, JinNangInfoActivity.class);
			break;
		case 2:
			intent = new Intent(activity, JinNangInfoActivity13.class);
			break;

		}
		intent.putExtra("name", activity.inspirationProducts.get(position).getSubtitle());
		intent.putExtra("", activity.inspirationProducts.get(position).getTitle());
		intent.putExtra("collInspirationPosition", position);
		activity.startActivityForResult(intent, 4);
	}
}
