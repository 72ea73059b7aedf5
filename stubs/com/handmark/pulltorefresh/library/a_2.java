// Stand-in for an obfuscated app helper kept in PullToRefresh's package: isOffline(Context) is true
// when no network is connected, isDoubleClick() for a second click within 800 ms of the last
// accepted one.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.SystemClock;

public class a_2 {
	private static final long CLICK_GAP_MS = 800;
	private static long lastClick;

	public static boolean isOffline(Context context) {
		return !com.baidu.android.pushservice.a.b.c.isNetworkConnected(context);
	}

	public static synchronized boolean isDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClick != 0 && now - lastClick < CLICK_GAP_MS) {
			return true;
		}
		lastClick = now;
		return false;
	}
}
