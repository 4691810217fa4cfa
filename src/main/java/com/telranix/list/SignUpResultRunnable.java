package com.telranix.list;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.telranix.common.ToastUtil;
import com.telranix.model.ActionResult;

/**
 * Runs on the UI thread after a sign-up or cancel request finishes, then applies the server's
 * answer to the list and the label.
 */
class SignUpResultRunnable implements Runnable {

    private final TextView statusView;
    final RegisterThread owner;
    private final ProgressDialog dialog;
    private final ActionResult response;
    private final String actionName;
    private final boolean wasSignedUp;
    private final int activityId;

    SignUpResultRunnable(RegisterThread thread, ProgressDialog dialog, ActionResult result, String actionName, boolean wasSignedUp, int activityId, TextView statusView) {
        owner = thread;
        this.dialog = dialog;
        response = result;
        this.actionName = actionName;
        this.wasSignedUp = wasSignedUp;
        this.activityId = activityId;
        this.statusView = statusView;
    }

    public void run() {
        // The dialog is dismissed first so it closes even when the response is null and nothing
        // else happens.
        dialog.dismiss();
        if (response != null) {

            if (response.result == 0) {
                ToastUtil.show(owner.registerClickListener.fragment.activity, actionName + "成功");
                // wasSignedUp is true when the user was signed up, so the request signed off.
                if (wasSignedUp) {
                    owner.registerClickListener.fragment.bookings.removeById(activityId);
                } else {
                    owner.registerClickListener.fragment.bookings.addIfAbsent(activityId);
                }
                // The label is refreshed only after the list changes, so it reads the new state.
                owner.registerClickListener.fragment.updateSignUpLabel(owner.registerClickListener.activityInfo, statusView);
            } else {
                // A duplicate sign-up error means the server has the user signed up, so the list
                // marks it too instead of showing a toast.
                if (response.errorCode != null && response.errorCode.indexOf("请务重复报名") >= 0) {
                    owner.registerClickListener.fragment.bookings.addIfAbsent(activityId);
                    owner.registerClickListener.fragment.updateSignUpLabel(owner.registerClickListener.activityInfo, statusView);
                } else {
                    ToastUtil.show(owner.registerClickListener.fragment.activity, actionName + "出错-" + response.errorCode);
                }
            }

        }
    }
}
