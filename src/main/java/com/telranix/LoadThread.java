/*
 * Deletes the reminder's calendar event through MovieApi on its own thread.
 */
package com.telranix;

import com.telranix.api.MovieApi;
import com.telranix.model.Reminder;

class LoadThread extends Thread {

	final AppContext appContext;
	private final Reminder reminder;

	LoadThread(AppContext appContext, Reminder reminder) {
		this.appContext = appContext;
		this.reminder = reminder;
	}

	@Override
	public void run() {
		try {
			MovieApi.deleteCalendarEvent(reminder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
