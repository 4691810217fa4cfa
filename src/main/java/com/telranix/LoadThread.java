package com.telranix;

import com.telranix.api.MovieApi;
import com.telranix.model.Reminder;

class LoadThread extends Thread {

	final AppContext appContext;
	private final Reminder model;

	LoadThread(AppContext appContext, Reminder model) {
		this.appContext = appContext;
		this.model = model;
	}

	@Override
	public void run() {
		try {
			MovieApi.deleteCalendarEvent(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
