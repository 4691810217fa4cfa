/*
 * Shows the crash report dialog from a background thread.
 */
package com.telranix;

import android.content.Context;
import android.os.Looper;

import com.telranix.common.CrashDialog;

class CrashReportThread extends Thread {

	final AppException handler;
	private final Context context;
	private final String report;

	CrashReportThread(AppException handler, Context context, String report) {
		this.handler = handler;
		this.context = context;
		this.report = report;
	}

	@Override
	public void run() {
		// The looper is prepared so that dialog work on this non-main thread has a message queue;
		// loop() then blocks and keeps the thread running.
		Looper.prepare();
		CrashDialog.show(context, report);
		Looper.loop();
	}
}
