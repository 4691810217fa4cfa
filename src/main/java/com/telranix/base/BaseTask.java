/*
 * Runs work off the UI thread with AsyncTask and hands the outcome back on the UI thread.
 * doInBackground calls runTask with the execute arguments, and onPostExecute casts the returned
 * object to TaskResult and passes it to onResult.
 */
package com.telranix.base;

import android.os.AsyncTask;

public class BaseTask extends AsyncTask<Object, Void, Object>{

	protected BaseView view;

	public BaseTask(BaseView view){
		this.view = view;
	}

	protected TaskResult runTask(Object... args){
		return null;
	}

	protected void onResult(TaskResult result) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground only returns what runTask returns; the default
		// runTask gives null, which reaches onResult as null.
		onResult((TaskResult)result);
	}

	@Override
	protected void onPreExecute() {
	}

}
