/*
 * Checks that DateUtils.parseDate accepts dates with or without a time and rejects other text with
 * IllegalArgumentException. daysBetween is expected to count whole days, with a sign.
 */
package com.rallarix.mymall.common.other;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** The day counts the price chart is drawn from (ProductPriceActivity.parsePriceHistory). */
public class DateUtilsTest {
	@Test
	public void countsWholeDaysBetweenRecordsWithOrWithoutTime() {
		Date morning = DateUtils.parseDate("2024-03-01 08:00:00");
		// 08:00 to 23:59:59 on the same day is still 0 days.
		assertEquals(0, DateUtils.daysBetween(morning, DateUtils.parseDate("2024-03-01 23:59:59")));
		assertEquals(1, DateUtils.daysBetween(morning, DateUtils.parseDate("2024-03-02 08:00:00")));
		// February 2024 has 29 days, so Feb 1 to Mar 2 is 30.
		assertEquals(30, DateUtils.daysBetween(DateUtils.parseDate("2024-02-01"), DateUtils.parseDate("2024-03-02")));
		// A later first date gives a negative count.
		assertEquals(-1, DateUtils.daysBetween(DateUtils.parseDate("2024-03-02"), DateUtils.parseDate("2024-03-01")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aRecordWithoutADateIsRejected() {
		DateUtils.parseDate("yesterday");
	}
}
