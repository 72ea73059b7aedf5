// Stand-in for a session-tracking analytics SDK; hands on to com.analytics.agent.AnalyticsAgent.
package com.tracking.agent;

import android.content.Context;

public class SessionTracker {
	public static void onResume(Context context) {
		com.analytics.agent.AnalyticsAgent.onResume(context);
	}

	public static void onPause(Context context) {
		com.analytics.agent.AnalyticsAgent.onPause(context);
	}
}
