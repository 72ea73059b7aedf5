package com.rallarix.mymall.activity;

import com.handmark.pulltorefresh.library.a_2;
import com.rallarix.mymall.custom.AccessChecker;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The tap guards (AccessChecker, the double-tap guard a_2.isDoubleClick) keep the clock time of the last tap let through in static
 * fields; each test's clock starts again, so a later test's first tap would be refused. Tests that tap guarded views
 * clear them.
 */
final class TapGuards {
	private TapGuards() {
	}

	static void reset() throws ReflectiveOperationException {
		Field lastPassed = AccessChecker.class.getDeclaredField("lastPassed");
		lastPassed.setAccessible(true);
		Arrays.fill((long[]) lastPassed.get(null), 0);
		Field lastClick = a_2.class.getDeclaredField("lastClick");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
	}
}
