// Stand-in for a usage-analytics SDK under another package name; hands on to com.analytics.agent.
package com.stats.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static void onResume(Context context) {
		com.analytics.agent.AnalyticsAgent.onResume(context);
	}

	public static void onPause(Context context) {
		com.analytics.agent.AnalyticsAgent.onPause(context);
	}
}
