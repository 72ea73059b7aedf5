// Stand-in for an obfuscated analytics SDK: a(Context) is the pause report, b(Context) the resume
// report; both hand on to com.analytics.agent.AnalyticsAgent.
package com.b.a;

import android.content.Context;

public class b {
	public static void a(Context context) {
		com.analytics.agent.AnalyticsAgent.onPause(context);
	}

	public static void b(Context context) {
		com.analytics.agent.AnalyticsAgent.onResume(context);
	}
}
