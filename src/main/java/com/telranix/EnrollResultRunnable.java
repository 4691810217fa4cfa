package com.telranix;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.telranix.common.ToastUtil;
import com.telranix.model.ActionResult;
import com.telranix.model.ActivityInfo;

class EnrollResultRunnable implements Runnable {
	final EnrollThread thread;
	private final ProgressDialog pro;
	private final ActionResult actionResult;
	private final String requestName;
	private final boolean cancel;
	private final int activityId;
	private final ActivityInfo stamp;
	private final TextView textView;

	EnrollResultRunnable(EnrollThread thread,
			final ProgressDialog pro,
			final ActionResult actionResult,
			final String requestName,
			final boolean cancel,
			final int activityId,
			final ActivityInfo stamp,
			final TextView textView){
		this.thread = thread;
		this.pro = pro;
		this.actionResult = actionResult;
		this.requestName = requestName;
		this.cancel = cancel;
		this.activityId = activityId;
		this.stamp = stamp;
		this.textView = textView;
	}

	@Override
	public void run() {
		pro.dismiss();
		if (actionResult != null) {
			if (actionResult.result == 0) {
				ToastUtil.show(thread.activity, requestName + "成功");	
				if (cancel) {
					thread.activity.registrationChecker.removeById(activityId);
				}else {
					thread.activity.registrationChecker.addIfAbsent(activityId);
				}
				thread.activity.updateRegButton(stamp, textView);
			} else {
				if (actionResult.errorCode!= null && actionResult.errorCode.indexOf("请务重复报名") >= 0) {
					thread.activity.registrationChecker.addIfAbsent(activityId);
					thread.activity.updateRegButton(stamp, textView);
				} else {
					ToastUtil.show(thread.activity, requestName + "出错-" + actionResult.errorCode);
				}
			}
		}
	}
}
