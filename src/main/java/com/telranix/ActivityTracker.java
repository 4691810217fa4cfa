/*
 * Keeps a stack of the activities the platform reports as created, pushing on create and removing
 * on destroy, so the top is the newest one still alive. One shared instance serves every caller;
 * getCurrentActivity returns that top, or null when the stack is empty, and exitApp pops and
 * finishes each activity before killing the process.
 */
package com.telranix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.Stack;

/**
 * Keeps the open activities, newest on top; registered once in AppContext.onCreate.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	private static final ActivityTracker instance = new ActivityTracker();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static ActivityTracker getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return activities.empty() ? null : activities.peek();
	}

	/**
	 * Finishes every open activity, then ends the process.
	 */
	public void exitApp(Context context) {
		while (!activities.empty()) {
			activities.pop().finish();
		}
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.push(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Removes the first equal entry from anywhere in the stack, since an activity below the
		// top can be destroyed first; an activity already popped by exitApp is simply not found.
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
