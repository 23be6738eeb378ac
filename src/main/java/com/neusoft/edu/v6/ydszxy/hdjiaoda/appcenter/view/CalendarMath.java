/*
 * Calendar arithmetic for a month view: the leap-year test, the length of a month, and the weekday
 * of its first day.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import java.util.Calendar;

/**
 * 月历计算：闰年、某月天数、某月1号是星期几。
 */
public final class CalendarMath {

	/** 能被4整除而不能被100整除，或能被400整除的年份是闰年 */
	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 某月的天数。month 为 1-12；0 表示（上一年的）12月，用于求1月之前一个月的天数。
	 */
	public int getDaysOfMonth(boolean isLeapYear, int month) {
		// Month 0 counts as December, so the month before January has 31 days; any value outside
		// 0-12 falls through to 30.
		switch (month) {
		case 0:
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			return isLeapYear ? 29 : 28;
		default:
			return 30;
		}
	}

	/** 某年某月(1-12)的1号是星期几：0 星期日 … 6 星期六 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time of day, so only the date fields set next count.
		cal.clear();
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7; subtracting 1 gives 0-6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
