// Stand-in for a usage-analytics SDK (a cloud service): page resume/pause reports are accepted and
// sent nowhere.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
