/*
 * Opens the package list of a tapped topic: the row's map in the activity's items list supplies
 * the section id, description and image address, which go as extras to
 * InsprationConcentrateInfoActivity.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 打开所点专题的锦囊列表
final class ConcentrateItemClickListener implements AdapterView.OnItemClickListener {
	private final InspritionConcentrateActivity22 activity;

	ConcentrateItemClickListener(InspritionConcentrateActivity22 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past items.size() are ignored, so get never throws for an extra row.
		if (position >= activity.items.size()) {
			return;
		}
		Map<String, String> section = activity.items.get(position);
		Intent intent = new Intent(activity, InsprationConcentrateInfoActivity.class);
		intent.putExtra("sectionId", section.get("sectionId"));
		intent.putExtra("packageDesction", section.get("secDesc"));
		intent.putExtra("secImageUrl", section.get("secImageUrl"));
		activity.startActivity(intent);
	}
}
