/*
 * Stand-in for the phone's calendar provider (authority com.android.calendar), which Robolectric
 * lacks. Rows are kept in memory per table (calendars, events, reminders: the first path segment);
 * it starts with one calendar, as the app needs a calendar id. Register it with
 * Robolectric.setupContentProvider(StubCalendarProvider.class, "com.android.calendar").
 */
package com.telranix.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubCalendarProvider extends ContentProvider {

	private final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

	@Override
	public boolean onCreate() {
		ContentValues calendar = new ContentValues();
		calendar.put("name", "本地日历");
		insert(Uri.parse("content://com.android.calendar/calendars"), calendar);
		return true;
	}

	private List<ContentValues> rows(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!tables.containsKey(table)) tables.put(table, new ArrayList<ContentValues>());
		return tables.get(table);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = rows(uri);
		ContentValues row = new ContentValues(values);
		long id = rows.size() + 1;
		row.put("_id", id);
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	/** Every row of the table; projection null gives all columns met in its rows. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<ContentValues> rows = rows(uri);
		if (projection == null) {
			Set<String> columns = new LinkedHashSet<String>();
			columns.add("_id");
			for (ContentValues row : rows) columns.addAll(row.keySet());
			projection = columns.toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
