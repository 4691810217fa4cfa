/*
 * Submits a registration that carries a verification code on a worker thread.
 * registerWithValidCode stores its outcome in activity.registerResult. onPostExecute ignores the
 * returned Integer and reads that field to choose between success and error display, then restores
 * the button and dismisses the dialog.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.telranix.model.LoginInfo;
import com.telranix.model.RequestParams;

class RegWithValidCodeTask extends AsyncTask {
    final RegWithValidCodeActivity activity;
    private RequestParams request;
    private ProgressDialog progressDialog;

    public RegWithValidCodeTask(RegWithValidCodeActivity activity, RequestParams request, ProgressDialog progressDialog) {
        this.activity = activity;
        this.request = request;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer runRequest(Object... params) {
        return this.activity.registerWithValidCode(this.request);
    }

    protected void showResult(Integer result) {
        // A blank or missing error code falls back to a generic "unknown error" message before
        // anything is shown.
        if (this.activity.registerResult.errorCode == null || "".equals(this.activity.registerResult.errorCode)) {
            this.activity.registerResult.errorCode = "未知错误，请联系管理员";
        }
        // Success is signalled by result 0; the success text replaces the error text.
        if (this.activity.registerResult.result == 0) {
            this.activity.successText.setVisibility(View.VISIBLE);
            this.activity.errorText.setVisibility(View.GONE);
            // The local user info is saved only when the result object is a LoginInfo; other
            // result types leave the stored user unchanged.
            if (this.activity.registerResult instanceof LoginInfo) {
                this.activity.app.setUserInfo(((LoginInfo) this.activity.registerResult).getLocalInfo());
            }
        } else {
            this.activity.showError(this.activity.registerResult.errorCode);
        }
        // Runs on success and failure alike, so the button label and the dialog never stay in the
        // busy state.
        this.activity.regButton.setText("提交注册申请");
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
