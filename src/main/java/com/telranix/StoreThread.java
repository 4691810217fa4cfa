package com.telranix;

import com.telranix.api.MovieApi;
import com.telranix.model.Reminder;

class StoreThread extends Thread {

	final AppContext appContext;
	private final Reminder model;

	StoreThread(AppContext appContext, Reminder model) {
		this.appContext = appContext;
		this.model = model;
	}

	@Override
	public void run() {
		try {
			MovieApi.saveCalendarEvent(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
