/*
 * Opens a detail screen for a tapped entry of the plan screen's packageInfos, passing its subtitle
 * as name and its title as id.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.ProductDetail;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {
	private WonderfulPlanActivity activity;

	PlanItemClickListener(WonderfulPlanActivity wonderfulPlanActivity) {
		activity = wonderfulPlanActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent dataIt = null;
		// The description is parsed as an integer to pick the screen: "0" and "1" both open
		// JinNangInfoActivity, and "2" opens JinNangInfoActivity13. Only these three values pick a
		// target.
		switch (Integer
				.parseInt(((ProductDetail) activity.packageInfos.get(position))
						.getDescription())) {
		case 0:
			dataIt = new Intent(activity, JinNangInfoActivity.class);
			break;
		case 1:
			dataIt = new Intent(activity, JinNangInfoActivity.class);
			break;
		case 2:
			dataIt = new Intent(activity, JinNangInfoActivity13.class);
			break;
		}
		dataIt.putExtra("name",
				((ProductDetail) activity.packageInfos.get(position))
						.getSubtitle());
		dataIt.putExtra("id",
				((ProductDetail) activity.packageInfos.get(position))
						.getTitle());
		activity.startActivity(dataIt);
	}
}
