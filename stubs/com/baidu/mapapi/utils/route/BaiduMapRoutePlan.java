// Stand-in for Baidu map SDK's route planner, which hands the route to a map app: here a "geo:" view
// of the route's end; throws ActivityNotFoundException when no app on the device can show it.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
	public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:" + option.end.latitude + "," + option.end.longitude));
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new ActivityNotFoundException("no map app for " + intent.getData());
		}
		context.startActivity(intent);
		return true;
	}

	public static void finish(Context context) {
	}
}
