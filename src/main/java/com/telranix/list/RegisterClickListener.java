/*
 * Handles a tap on an activity's sign-up label by showing a progress dialog and sending logged-out
 * users to the login screen. Otherwise it starts a RegisterThread that signs up or signs off,
 * depending on the fragment's local bookings.
 */
package com.telranix.list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telranix.AppContext;
import com.telranix.LoginActivity;
import com.telranix.model.ActivityInfo;
import com.telranix.model.UserSession;

import java.util.Calendar;

class RegisterClickListener implements View.OnClickListener {
	final MovieActivityListFragment fragment;
	ActivityInfo activityInfo;

	protected RegisterClickListener(MovieActivityListFragment fragment, ActivityInfo activityInfo) {
		super();

		this.fragment = fragment;
		this.activityInfo = activityInfo;
	}

	@Override
	public void onClick(View v) {
		TextView label = (TextView) v;
		// An activity past its end time sends no request; the label is only redrawn.
		if (this.activityInfo.endTime.before(Calendar.getInstance().getTime())) {
			this.fragment.updateSignUpLabel(this.activityInfo, label);
			return;
		}

		AppContext appContext = (AppContext) this.fragment.activity.getApplication();

		// Indeterminate and cancelable; it is dismissed here only on the login path and is
		// otherwise handed to the thread.
		final ProgressDialog dialog = ProgressDialog.show(this.fragment.activity, null, "提交请求中，请稍侯...", true, true);
		dialog.show();

		UserSession userInfo = appContext.getUserInfo();

		if (userInfo == null || !userInfo.isLoggedIn()) {
			dialog.dismiss();

			Intent intent = new Intent(this.fragment.activity, LoginActivity.class);
			this.fragment.activity.startActivity(intent);
			return;// need login
		}

		final int activityId = this.activityInfo.id;

		// 是否报名，依本地数据为准
		final boolean alreadySignedUp = this.fragment.bookings.containsId(this.activityInfo.id);
		// Created on the thread handling the click, so runnables posted from the background thread
		// run back on that thread.
		final Handler handler = new Handler();

		new RegisterThread(this, alreadySignedUp, userInfo, activityId, handler, dialog, label).start();

	}

}
