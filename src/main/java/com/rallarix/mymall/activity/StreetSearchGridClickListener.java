/*
 * Click handler for a grid cell's discount link. Without a network connection it posts what 1000
 * with a network hint to the activity's UI handler. Otherwise it loads price history for the
 * cell's position, stores that product's discount value in the activity's cityName, and shows the
 * activity's panel.
 */
package com.rallarix.mymall.activity;

import android.graphics.Rect;
import android.os.Message;
import android.view.View;

import com.baidu.android.pushservice.a.b.c;

final class StreetSearchGridClickListener implements View.OnClickListener {
	private StreetSearchGridAdapter adapter;

	StreetSearchGridClickListener(StreetSearchGridAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {

		if (!c.isNetworkConnected(this.adapter.activity)) {
			Message dataMsg = new Message();
			dataMsg.what = 1000;
			dataMsg.obj = "请检查网络";
			this.adapter.activity.uiHandler.sendMessage(dataMsg);
		} else {
			ViewHolder holder = (ViewHolder) v.getTag();
			int[] listViewLoc = new int[2];
			int[] footerListLoc = new int[2];
			Rect rowRect = new Rect();

			holder.rowView.getLocationOnScreen(listViewLoc);
			holder.rowView.getLocalVisibleRect(rowRect);
			this.adapter.activity.footerView.getLocationOnScreen(footerListLoc);

			if (rowRect.top > 0) {
				listViewLoc[1] += rowRect.top;
			}
			StreetSearchActivity.loadPriceHistory(this.adapter.activity, holder.position);
			
			int selectRow = holder.position;
			// The discount is read from the activity's productList, not from the adapter's copied
			// list, so holder.position is used as an index into productList.
			this.adapter.activity.cityName = (String) (this.adapter.activity.productList.get(selectRow))
					.get("discount");
			this.adapter.activity.showGeomarkPanel();
		}
	}
}
