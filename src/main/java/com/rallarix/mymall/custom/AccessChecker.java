package com.rallarix.mymall.custom;

import android.content.Context;
import android.os.SystemClock;

import com.handmark.pulltorefresh.library.a_2;

/**
 * Guards of the screens' taps and loads: a call too soon after the last one let through is
 * refused, each guard with its own clock; and a network check. The double-tap and network guards
 * are the pull-to-refresh package's (a_2).
 */
public final class AccessChecker {
	private static final int BLOCKED = 0;
	private static final int CLICK = 1;
	private static final int FREQUENT = 2;
	private static final long[] lastPassed = new long[3];

	private AccessChecker() {
	}

	/** Tab switches of the home screen: one each half second. */
	public static boolean isBlocked() {
		return refuse(BLOCKED, 500);
	}

	/** Taps that open a page or send a request: one a second. */
	public static boolean isFastClick() {
		return refuse(CLICK, 1000);
	}

	/** True within gapMs of the last call that was let through. */
	public static boolean isTooFrequent(int gapMs) {
		return refuse(FREQUENT, gapMs);
	}

	public static boolean isFastDoubleClick() {
		return a_2.isDoubleClick();
	}

	public static boolean isNetworkUnavailable(Context context) {
		return a_2.isOffline(context);
	}

	private static synchronized boolean refuse(int guard, long gapMs) {
		long now = SystemClock.elapsedRealtime();
		if (lastPassed[guard] != 0 && now - lastPassed[guard] < gapMs) {
			return true;
		}
		lastPassed[guard] = now;
		return false;
	}
}
