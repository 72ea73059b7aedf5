/*
 * Opens the screen behind a tapped banner ad. The view's tag must be a Map whose activityType is
 * "2" to open WebAdActivity or "1" to open InspirationListActivity; any other type does nothing.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

final class AdClickListener implements View.OnClickListener {

	private BannerPagerAdapter adapter;

	AdClickListener(BannerPagerAdapter ad) {
		this.adapter = ad;
	}
	
	@Override
	public void onClick(View v) {
		final Map message = (Map) v.getTag();
		// Each value is read with toString(), so a missing activityType, activityId or albumName
		// key throws.
		if (message.get("activityType").toString().equals("2")) {
			final Intent intent = new Intent(adapter.activity, WebAdActivity.class);
			intent.putExtra("activityId", message.get("activityId").toString());
			intent.putExtra("albumName", message.get("albumName").toString());
			adapter.activity.startActivity(intent);
		} else if (message.get("activityType").toString().equals("1")) {
			final Intent intent = new Intent(adapter.activity, InspirationListActivity.class);
			intent.putExtra("activityId", message.get("activityId").toString());
			intent.putExtra("name", message.get("albumName").toString());
			adapter.activity.startActivity(intent);
		}
	}

}
