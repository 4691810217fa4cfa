/*
 * Runs the enroll or cancel network call off the UI thread and posts the outcome back through the
 * given handler as an EnrollResultRunnable. The cancel flag chooses the API call and the label
 * used later in toasts. The other fields are passed through unchanged for the UI update.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

import com.telranix.model.ActionResult;
import com.telranix.model.ActivityInfo;
import com.telranix.model.UserSession;
import com.telranix.api.MovieApi;

class EnrollThread extends Thread {
	final MovieActivityDetailActivity activity;

	EnrollThread(MovieActivityDetailActivity activity,
			final boolean cancel, final UserSession userSession,
			final int activityId, final Handler handler,
			final ProgressDialog progressDialog, final ActivityInfo activityInfo, final TextView textView){
		this.activity = activity;
		this.cancel = cancel;
		this.userSession = userSession;
		this.activityId = activityId;
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.activityInfo = activityInfo;
		this.textView = textView;
	}

	private final boolean cancel;
	private final UserSession userSession;
	private final int activityId;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	private final ActivityInfo activityInfo;
	private final TextView textView;

	@Override
	public void run() {
		super.run();
		String requestName;
		ActionResult actionResult;
		
		if (cancel) {
			//取消报名
			actionResult = MovieApi.signOffActivity(userSession, activityId);
			requestName = "取消报名";
		} else {
			//点击报名
			actionResult = MovieApi.signUpActivity(userSession, activityId);
			requestName = "点击报名";
		}
		// Tags the result with the requested id before posting. A null result is still posted, so
		// the runnable can dismiss the progress dialog.
		if (actionResult != null) 
			actionResult.activityId = activityId;
		
		handler.post(new EnrollResultRunnable(this, progressDialog, actionResult, requestName, cancel, activityId, activityInfo, textView));	
		
	}
}
