/*
 * Opens InspirationListActivity for a tapped entry of the plan screen's sectionInfos.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rallarix.mymall.model.ProductDetail;

final class SectionItemClickListener implements AdapterView.OnItemClickListener {
	private WonderfulPlanActivity activity;

	SectionItemClickListener(WonderfulPlanActivity wonderfulPlanActivity) {
		this.activity = wonderfulPlanActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent it = new Intent(activity, InspirationListActivity.class);
		// The entry's title is sent as sectionId and its subtitle as name, so sectionInfos entries
		// carry the section id in the title field.
		it.putExtra("sectionId",
				((ProductDetail) activity.sectionInfos.get(position))
						.getTitle());
		it.putExtra("name",
				((ProductDetail) activity.sectionInfos.get(position))
						.getSubtitle());
		activity.startActivity(it);
	}
}
