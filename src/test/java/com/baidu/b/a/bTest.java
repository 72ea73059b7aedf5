/*
 * Builds b from ScanResults with chosen BSSIDs and levels, then checks the order of its field a,
 * the count from a(), and the string that a(int) builds. An a_2 instance is passed in as owner.
 * Its field l is set before a(int) is called, and its field m is read afterwards.
 */
package com.baidu.b.a;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {

	/**
	 * Only BSSID and level are set; the other fields keep their defaults.
	 */
	private static ScanResult scan(String bssid, int level) {
		ScanResult result = new ScanResult();
		result.BSSID = bssid;
		result.level = level;
		return result;
	}

	private static b scans(a_2 owner, int... levels) {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (int i = 0; i < levels.length; i++) {
			// The BSSID ends in the index digit, so levels[1] gets "00:00:00:00:00:01". The
			// one-digit suffix holds for up to ten levels.
			results.add(scan("00:00:00:00:00:0" + i, levels[i]));
		}
		return new b(owner, results);
	}

	@Test
	public void theScansAreSortedStrongestFirstAndCounted() {
		// The expected order is by level, descending: -40, -55, -70, -90.
		b list = scans(new a_2(), -70, -40, -90, -55);
		assertEquals(4, list.a());
		assertEquals(-40, list.a.get(0).level);
		assertEquals(-55, list.a.get(1).level);
		assertEquals(-70, list.a.get(2).level);
		assertEquals(-90, list.a.get(3).level);
		// A null scan list gives a count of 0.
		assertEquals(0, new b(new a_2(), null).a());
	}

	@Test
	public void theConnectedAccessPointComesFirstWithItsLevelThenTheOthersUpToTheCount() {
		a_2 owner = new a_2();
		// l is the BSSID of levels[1] with its colons removed, which is the form that appears in
		// the output.
		owner.l = "000000000001";
		b list = scans(owner, -60, -40, -50);

		// the connected point (…01, level 40) takes one of the 2 places, the strongest other (…02, 50) the other
		assertEquals("000000000001" + "40" + "000000000002" + "50", list.a(2));
		// After the call, m holds the connected point's level as a positive number.
		assertEquals(40, owner.m);
	}

	@Test
	public void withNoConnectedAccessPointTheListStartsWithTheStrongest() {
		// With no l set the output is the same, because the strongest scan here is also "…01".
		assertEquals("000000000001" + "40" + "000000000002" + "50", scans(new a_2(), -60, -40, -50).a(2));
	}
}
