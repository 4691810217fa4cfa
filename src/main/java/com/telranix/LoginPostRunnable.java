/*
 * Asks the login activity to fill in the saved username.
 */
package com.telranix;

class LoginPostRunnable implements Runnable {
	final LoginActivity activity;

	LoginPostRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fillSavedUsername();
	}
}
