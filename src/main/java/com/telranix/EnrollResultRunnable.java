/*
 * Applies the outcome of an enroll or cancel request on the handler's thread. It dismisses the
 * progress dialog, then shows a success or error toast and keeps the activity's registration
 * checker and button matching the server. A null result only dismisses the dialog.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.telranix.common.ToastUtil;
import com.telranix.model.ActionResult;
import com.telranix.model.ActivityInfo;

class EnrollResultRunnable implements Runnable {
	final EnrollThread thread;
	private final ProgressDialog progressDialog;
	private final ActionResult actionResult;
	private final String requestName;
	private final boolean cancel;
	private final int activityId;
	private final ActivityInfo activityInfo;
	private final TextView textView;

	EnrollResultRunnable(EnrollThread thread,
			final ProgressDialog progressDialog,
			final ActionResult actionResult,
			final String requestName,
			final boolean cancel,
			final int activityId,
			final ActivityInfo activityInfo,
			final TextView textView){
		this.thread = thread;
		this.progressDialog = progressDialog;
		this.actionResult = actionResult;
		this.requestName = requestName;
		this.cancel = cancel;
		this.activityId = activityId;
		this.activityInfo = activityInfo;
		this.textView = textView;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		if (actionResult != null) {
			// A result of 0 means success. A cancel removes the activity id from the registration
			// checker, an enroll adds it, and then the button is redrawn.
			if (actionResult.result == 0) {
				ToastUtil.show(thread.activity, requestName + "成功");	
				if (cancel) {
					thread.activity.registrationChecker.removeById(activityId);
				}else {
					thread.activity.registrationChecker.addIfAbsent(activityId);
				}
				thread.activity.updateRegButton(activityInfo, textView);
			} else {
				// An error code that contains the duplicate-registration text is treated as
				// already enrolled. The id is added and the button is updated without an error
				// toast.
				if (actionResult.errorCode!= null && actionResult.errorCode.indexOf("请务重复报名") >= 0) {
					thread.activity.registrationChecker.addIfAbsent(activityId);
					thread.activity.updateRegButton(activityInfo, textView);
				} else {
					ToastUtil.show(thread.activity, requestName + "出错-" + actionResult.errorCode);
				}
			}
		}
	}
}
