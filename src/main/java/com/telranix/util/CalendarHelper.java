package com.telranix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Inserts events and reminders through the calendar content provider and builds event times.
 */
public class CalendarHelper {
	
	private static String calendarsUri;
	private static String eventsUri;
	private static String remindersUri;
	
	private static SimpleDateFormat dateFormat;
	private static SimpleDateFormat dateTimeFormat;
	
	static {
		// The calendar provider authority changed with API level 8
		if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
			calendarsUri = "content://com.android.calendar/calendars";
			eventsUri    = "content://com.android.calendar/events";
			remindersUri = "content://com.android.calendar/reminders";
		} else {
			calendarsUri = "content://calendar/calendars";
			eventsUri    = "content://calendar/events";
			remindersUri = "content://calendar/reminders";
		}
		
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	}
	
	/**
	 * Joins the calendar day of date with the given clock time; returns 0 if the joined text fails
	 * to parse.
	 */
	public static long parseDateTime(Date date, int hour, int minute, int second) {
		String dateString = dateFormat.format(date);
		// Fields are not zero-padded, for example "2013-05-04 9:5:0"; the parser still accepts
		// single digits.
		String dateTimeToParse = dateString + " " + hour + ":" + minute + ":" + second;
		
		long timeInMillis = 0;
		
		try {
			// The "HH" pattern is the 0 to 23 hour field, so 12 is noon.
			timeInMillis = dateTimeFormat.parse(dateTimeToParse).getTime();
		} catch (ParseException e) {
		}
		
		return timeInMillis;
	}
	
	/**
	 * Writes the event into the first calendar the provider returns, then attaches one reminder to
	 * that event.
	 */
	public static void addEvent(Activity activity, CalendarEvent eventToAdd) {
		ContentResolver contentResolver = activity.getContentResolver();
		
		if(contentResolver == null) {
			return;
		}
		
		// query returns null when no calendar provider answers; then there is nowhere to add.
		Cursor cur = contentResolver.query(Uri.parse(calendarsUri), null, null, null, null);
		if (cur == null) {
			return;
		}
		
		// Stays empty when the device has no calendar, and the empty id is still inserted.
		String calendarId = ""; 
		
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			calendarId = cur.getString(cur.getColumnIndex("_id"));
		}
		cur.close();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", eventToAdd.title);
		contentValues.put("description", eventToAdd.description);
		contentValues.put("calendar_id", calendarId);
		contentValues.put("dtstart", eventToAdd.dtStart);
		contentValues.put("dtend", eventToAdd.dtEnd);
		contentValues.put("hasAlarm", 1);
		contentValues.put("eventTimezone", "GMT+08:00");
		
		// The returned Uri ends in the new event's row id, which the reminder row refers to.
		// It is null when the provider rejects the event, and then no reminder is added.
		Uri newEvent = contentResolver.insert(Uri.parse(eventsUri), contentValues);
		if (newEvent == null) {
			return;
		}
		long eventId = Long.parseLong(newEvent.getLastPathSegment());
		
		ContentValues values = new ContentValues();
		values.put("event_id", eventId);
		values.put("minutes", eventToAdd.reminderMinutes);
		values.put("method", 1);
		
		contentResolver.insert(Uri.parse(remindersUri), values);
	}
	
}
