/*
 * Base for screen controllers that hold an Activity, its root View and an optional Handler.
 * Subclasses supply the background work in runTask and the handling of its result in onResult,
 * which DelegateTask calls into from the AsyncTask thread hand-off.
 */
package com.telranix.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public abstract class BaseView {
	protected View view;
	protected DelegateTask task;
	public Activity activity;
	public Handler handler;

	protected BaseView(Activity activity, View view) {
		this.setActivity(activity);
		this.setView(view);
	}

	public Activity getActivity(){
		return activity;
	}

	protected abstract TaskResult runTask(Object... args);

	protected abstract void onResult(TaskResult result);

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * NetHandler calls this for every message after its own toast handling; it does nothing by
	 * default.
	 */
	public void onMessage(Message message){
	}

	public void setView(View view) {
		this.view = view;
	}

}
