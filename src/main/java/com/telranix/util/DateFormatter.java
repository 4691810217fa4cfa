/*
 * Turns a Date into fixed text patterns, each through its own static SimpleDateFormat built once
 * at class load with the China locale and shared by every call.
 */
package com.telranix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
	
	private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);
	private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM.dd hh:mm", Locale.CHINA);
	private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
	private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);

	/**
	 * Month and day are zero-padded, so the year is followed by two-digit fields such as 03-05.
	 */
	public static String formatFullDate(Date date) {
		return fullDateFormat.format(date);
	}
	
	/**
	 * Month and day are zero-padded and joined by a dot, so day 5 of month 3 prints as 03.05.
	 */
	public static String formatMonthDay(Date date) {
		return monthDayFormat.format(date);
	}
	
	/**
	 * The yyyy pattern prints the full year with at least four digits.
	 */
	public static String formatYear(Date date) {
		return yearFormat.format(date);
	}
	
	/**
	 * Zero-padded to two digits, so month 3 gives 03; the same holds for formatDay below.
	 */
	public static String formatMonth(Date date) {
		return monthFormat.format(date);
	}
	
	public static String formatDay(Date date) {
		return dayFormat.format(date);
	}
}
