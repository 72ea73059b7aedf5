/*
 * Opens the target of a tapped banner: it first stops the pager's auto-scroll, then reads the
 * tempMaps entry at its position and routes by activityType. Type 2 opens the web page with the id
 * and album name, and type 1 opens the inspiration list with the id only.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

// 条目点击监听器
final class PlanItemClickListener2 implements View.OnClickListener {

	private WonderfulPlanActivity activity;
	private int position;

	public PlanItemClickListener2(WonderfulPlanActivity act, int pos) {

		activity = act;
		position = pos;
	}

	@Override
	public final void onClick(View v) {

		activity.adPager.stopAutoScroll();

		// The position arrives already reduced by the page count from the pager adapter; a type
		// other than 1 or 2 opens nothing, but auto-scroll stays stopped.
		if (((Map<String, Object>) activity.tempMaps.get(position)).get("activityType").toString()
				.equals("2")) {

			Intent intent = new Intent(activity, WebAccessActivity.class);

			intent.putExtra("activityId",
					((Map<String, Object>) activity.tempMaps.get(position)).get("activityId")
							.toString());
			intent.putExtra("albumName",
					((Map<String, Object>) activity.tempMaps.get(position)).get("albumName")
							.toString());
			activity.startActivity(intent);
		} else if (((Map<String, Object>) activity.tempMaps.get(position)).get("activityType").toString()
				.equals("1")) {

			Intent intent = new Intent(activity, InspirationListActivity.class);

			intent.putExtra("activityId",
					((Map<String, Object>) activity.tempMaps.get(position)).get("activityId")
							.toString());
			activity.startActivity(intent);
		}
	}
};
