/*
 * Runs a password change off the main thread and then updates the form. doInBackground calls the
 * activity's changePassword, which leaves its outcome in activity.result; onPostExecute reads that
 * shared field rather than the returned Integer, shows success or the error text, restores the
 * button label and dismisses the dialog.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.telranix.model.RequestParams;

class ModifyPwdTask extends AsyncTask {
    final PersonalModifyPwdActivity activity;
    private RequestParams request;
    private ProgressDialog progressDialog;

    public ModifyPwdTask(PersonalModifyPwdActivity activity, RequestParams request, ProgressDialog progressDialog) {
        this.activity = activity;
        this.request = request;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer runRequest(Object... params) {
        return this.activity.changePassword(this.request);
    }

    protected void showResult(Integer result) {
        // A null or empty error code is replaced with a generic "unknown error" message, so
        // showError never receives blank text.
        if (this.activity.result.errorCode == null || "".equals(this.activity.result.errorCode)) {
            this.activity.result.errorCode = "未知错误，请联系管理员";
        }
        // A result of 0 counts as success: the success line replaces the error line, and the
        // refreshed local user info is saved on the app context.
        if (this.activity.result.result == 0) {
            this.activity.succMsgView.setVisibility(View.VISIBLE);
            this.activity.errMsgView.setVisibility(View.GONE);
            this.activity.appContext.setUserInfo(this.activity.result.getLocalInfo());
        } else {
            this.activity.showError(this.activity.result.errorCode);
        }
        // These steps run on both paths, so the button and the dialog are restored whatever the
        // outcome.
        this.activity.regButton.setText("提交修改");
        this.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }
}
