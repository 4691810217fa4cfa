/*
 * Sends a sign-up or sign-off request for one activity on a background thread. It then posts a
 * SignUpResultRunnable, carrying the result, message, dialog and label, to the handler the click
 * listener captured.
 */
package com.telranix.list;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

import com.telranix.api.MovieApi;
import com.telranix.model.ActionResult;
import com.telranix.model.UserSession;

class RegisterThread extends Thread {
	final RegisterClickListener registerClickListener;

	private final boolean alreadySignedUp;
	final private UserSession session;
	final private int activityId;
	final private Handler handler;
	final private ProgressDialog dialog;
	final private TextView label;

	RegisterThread(final RegisterClickListener registerClickListener, final boolean alreadySignedUp, final UserSession session,
			final int activityId, final Handler handler, final ProgressDialog dialog, final TextView label) {
		super();
		this.registerClickListener = registerClickListener;

		this.alreadySignedUp = alreadySignedUp;
		this.session = session;
		this.activityId = activityId;
		this.handler = handler;
		this.dialog = dialog;
		this.label = label;
	}

	@Override
	public void run() {
		super.run();
		String msg;
		ActionResult result;
		// When alreadySignedUp is true the user is already registered, so the sign-off request is sent.
		if (this.alreadySignedUp) {
			result = MovieApi.signOffActivity(this.session, this.activityId);
			msg = "取消报名";
		} else {
			result = MovieApi.signUpActivity(this.session, this.activityId);
			msg = "点击报名";
		}

		// A null result is passed on as is, and only a non-null result is tagged with the activity
		// id.
		if (result != null) {
			result.activityId = this.activityId;
		}

		// Posting through the handler moves the follow-up work back to the handler's thread.
		this.handler.post(new SignUpResultRunnable(this, this.dialog, result, msg, this.alreadySignedUp, this.activityId, this.label));

	}
}
