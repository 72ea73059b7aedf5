/*
 * Shows a short toast with the tapped position on item click, such as "position---->3". It starts
 * no navigation and changes no state.
 */
package com.rallarix.mymall.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class InspirationToastItemClickListener implements AdapterView.OnItemClickListener {
	private InspirationListActivity activity;

	InspirationToastItemClickListener(InspirationListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this.activity,"position---->" + position, Toast.LENGTH_SHORT).show();
	}
}
