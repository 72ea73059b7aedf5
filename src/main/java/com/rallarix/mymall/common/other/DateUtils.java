/*
 * Turns the two date forms used by price records into Date objects and counts whole days between
 * two of them.
 */
package com.rallarix.mymall.common.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 价格记录的日期："yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"。
 */
public final class DateUtils {
	private DateUtils() {
	}

	public static Date parseDate(String text) {
		// Only the length picks the pattern: ten characters or fewer parse as a bare date, and
		// anything longer parses as date and time.
		String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a date: " + text, e);
		}
	}

	// 两个时间之间相隔的整天数，later 在前时为负
	public static int daysBetween(Date earlier, Date later) {
		// Division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
		return (int) ((later.getTime() - earlier.getTime()) / 86400000L);
	}
}
