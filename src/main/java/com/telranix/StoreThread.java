/*
 * Saves the reminder as a calendar event through MovieApi on its own thread.
 */
package com.telranix;

import com.telranix.api.MovieApi;
import com.telranix.model.Reminder;

class StoreThread extends Thread {

	final AppContext appContext;
	private final Reminder reminder;

	StoreThread(AppContext appContext, Reminder reminder) {
		this.appContext = appContext;
		this.reminder = reminder;
	}

	@Override
	public void run() {
		try {
			MovieApi.saveCalendarEvent(reminder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
