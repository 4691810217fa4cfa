/*
 * Holds one calendar event's title, description, start, end and reminder lead time.
 */
package com.telranix.util;

public class CalendarEvent {
	public String title;
	public String description;
	public long dtStart;
	public long dtEnd;
	public int reminderMinutes;
}
