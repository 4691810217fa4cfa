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
    private final boolean add;
    private final int position;

    SignUpResultRunnable(RegisterThread thread, ProgressDialog dialog2, ActionResult result, String actionName2, boolean add2, int position2, TextView reg) {
        owner = thread;
        dialog = dialog2;
        response = result;
        actionName = actionName2;
        add = add2;
        position = position2;
        statusView = reg;
    }

    public void run() {
        // The dialog is dismissed first so it closes even when the response is null and nothing
        // else happens.
        dialog.dismiss();
        if (response != null) {

            if (response.result == 0) {
                ToastUtil.show(owner.owner.owner.activity, actionName + "成功");
                if (add) {
                    owner.owner.owner.movieList.select(position);
                } else {
                    owner.owner.owner.movieList.unselect(position);
                }
                // The label is refreshed only after select or unselect, so it reads the new state.
                owner.owner.owner.updateSignUpLabel(owner.owner.activity, statusView);
            } else {
                // A duplicate sign-up error clears the local selection instead of showing a toast,
                // so the list matches the server.
                if (response.errorCode != null && response.errorCode.indexOf("请务重复报名") >= 0) {
                    owner.owner.owner.movieList.unselect(position);
                    owner.owner.owner.updateSignUpLabel(owner.owner.activity, statusView);
                } else {
                    ToastUtil.show(owner.owner.owner.activity, actionName + "出错-" + response.errorCode);
                }
            }

        }
    }
}
