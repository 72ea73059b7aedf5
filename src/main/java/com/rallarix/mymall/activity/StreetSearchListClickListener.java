/*
 * Click handler for a list row's discount link. With a connection, it loads price history for the
 * row's position, copies that product's discount value into the activity's cityName, and shows the
 * activity's panel.
 */
package com.rallarix.mymall.activity;

import android.os.Message;
import android.view.View;

import com.baidu.android.pushservice.a.b.c;

final class StreetSearchListClickListener implements View.OnClickListener {
	private StreetSearchListAdapter adapter;

	StreetSearchListClickListener(StreetSearchListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		// When c.isNetworkConnected(activity) is false, what 1000 carries a network hint and nothing is selected.
		if (!c.isNetworkConnected(this.adapter.activity)) {
			Message dataMsg = new Message();
			dataMsg.what = 1000;
			dataMsg.obj = "请检查网络";
			this.adapter.activity.uiHandler.sendMessage(dataMsg);
		} else {
			ViewHolder holder = (ViewHolder) v.getTag();
			StreetSearchActivity.loadPriceHistory(this.adapter.activity, holder.position);
			
			int selectRow = holder.position;
			int[] listListLoc = new int[2];
			
			this.adapter.activity.listView.getLocationOnScreen(listListLoc);
			
			// The discount is read from the adapter's copied items, while loadPriceHistory
			// receives only the position.
			this.adapter.activity.cityName = (String) (this.adapter.items.get(selectRow)).get(
					"discount");
			this.adapter.activity.showGeomarkPanel();
		}
	}
}
