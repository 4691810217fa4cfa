/*
 * Submits a login in the background. Then, on the UI thread, it either saves the user info and
 * remembered-phone setting and closes the activity, or shows the error. The Integer that
 * submitLogin returns is ignored; the outcome is read from activity.loginResponse instead.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telranix.model.RequestParams;

class LoginTask extends AsyncTask<Object, Void, Integer> {

	final LoginActivity activity;
	private RequestParams request;
	private ProgressDialog dialog;

	public LoginTask(LoginActivity activity, RequestParams request, ProgressDialog dialog) {
		this.activity = activity;
		this.request = request;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {

	}

	protected Integer loginInBackground(Object... params) {
		return activity.submitLogin(request);
	}

	protected void handleResult(Integer result) {
		// A null or empty error code is replaced with a generic message before branching, so the
		// error branch always shows some text.
		if (activity.loginResponse.errorCode == null || "".equals(activity.loginResponse.errorCode))
			activity.loginResponse.errorCode = "未知错误，请联系管理员";
		if (activity.loginResponse.result == 0) {
			activity.appContext.setUserInfo(activity.loginResponse.getLocalInfo());
			// The phone is saved only when the remember box is checked. Otherwise an empty string
			// is saved with visible set to false.
			activity.loginSetting.visible = activity.rememberCheck.isChecked();
			if (activity.loginSetting.visible)
				activity.loginSetting.value = activity.loginResponse.getLocalInfo().phone;
			else
				activity.loginSetting.value = "";
			activity.appContext.saveLoginSetting(activity.loginSetting.visible, activity.loginSetting.value);
			activity.finish();
			
		} else {
			activity.showError(activity.loginResponse.errorCode);
		}
		activity.loginButton.setText("登录");
		dialog.dismiss();
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return loginInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

}
