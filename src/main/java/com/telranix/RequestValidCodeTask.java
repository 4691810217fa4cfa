/*
 * Requests a verification code in the background. applyValidCode leaves its outcome in
 * activity.applyResult. onPostExecute reads that field rather than the returned Integer, then
 * updates the code button and closes the dialog.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.telranix.model.RequestParams;

// 异步申请验证码
class RequestValidCodeTask extends AsyncTask {
    final RegWithValidCodeActivity activity;
    private ProgressDialog progressDialog;
    private RequestParams request;

    public RequestValidCodeTask(RegWithValidCodeActivity activity, RequestParams request, ProgressDialog progressDialog) {
        this.activity = activity;
        this.request = request;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Integer runRequest(Object... params) {
        return this.activity.applyValidCode(this.request);
    }

    protected void showResult(Integer result) {
        // A missing or empty error code is filled with a generic "unknown error" text so that any
        // failure shows a message.
        if (this.activity.applyResult.errorCode == null || "".equals(this.activity.applyResult.errorCode)) {
            this.activity.applyResult.errorCode = "未知错误，请联系管理员";
        }
        // On success the error line is hidden and the button reports that the request succeeded.
        // On failure the error is shown and the button goes back to its request label.
        if (this.activity.applyResult.result == 0) {
            this.activity.errorText.setVisibility(View.GONE);
            this.activity.validCodeButton.setText("申请验证码成功");
        } else {
            this.activity.showError(this.activity.applyResult.errorCode);
            this.activity.validCodeButton.setText("获取验证码");
        }
        // The button is made clickable again on both paths, so the user can ask for another code.
        this.activity.validCodeButton.setClickable(true);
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
