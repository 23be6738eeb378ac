/*
 * Turns server time strings into the relative labels shown in lists. format parses the text with
 * parse, then returns the first matching bucket: under a minute, under an hour, same calendar day,
 * yesterday, same year, or else the full date. isEmpty and getCurrentTime are independent helpers.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the server's times the friendly way ("刚刚", "5分钟前", "昨天 08:30", ...), and small
 * string checks.
 */
public final class DateFormatter {

	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	private DateFormatter() {
	}

	/**
	 * A time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or epoch milliseconds) as
	 * it is shown in lists; anything else comes back unchanged, null as "".
	 */
	public static String format(String time) {
		if (time == null)
			return "";
		Date date = parse(time.trim());
		if (date == null)
			return time;
		long now = System.currentTimeMillis();
		long diff = now - date.getTime();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		// Times in the future fail diff >= 0 and fall through to the calendar checks.
		if (diff >= 0 && diff < 60 * 1000L)
			return "刚刚";
		if (diff >= 0 && diff < 60 * 60 * 1000L)
			return (diff / (60 * 1000L)) + "分钟前";
		// Example: at 15:40, a time of 09:10 the same day is 6 hours 30 minutes back and shows
		// 6小时前, since the division truncates.
		if (sameDay(then, today))
			return (diff / (60 * 60 * 1000L)) + "小时前";
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		if (sameDay(then, yesterday))
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR))
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
	}

	/** True for null, "" and blanks only. */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static Date parse(String time) {
		if (time.length() == 0)
			return null;
		// Ten digits are read as epoch seconds and scaled to milliseconds; 11 to 13 digits are
		// read as milliseconds.
		if (time.matches("\\d{10,13}")) {
			long value = Long.parseLong(time);
			return new Date(time.length() == 10 ? value * 1000L : value);
		}
		String[] patterns = { FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			// Only the pattern whose length equals the input's is tried, so a 16-character string
			// only meets yyyy-MM-dd HH:mm. setLenient(false) rejects out-of-range fields such as
			// month 13.
			if (time.length() != pattern.length())
				continue;
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			sdf.setLenient(false);
			try {
				return sdf.parse(time);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}
}
