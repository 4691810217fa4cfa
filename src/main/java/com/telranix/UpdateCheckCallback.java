/*
 * Bridges version-check progress to the personal screen's thread. onStart posts the dismissal of
 * the checking dialog, and onFinish posts the "already latest" toast. Both go through the handler,
 * so the UI work runs on that handler's thread.
 */
package com.telranix;

import android.app.ProgressDialog;
import android.os.Handler;

// 版本检测回调
class UpdateCheckCallback implements ProgressCallback {
    final PersonalActivity activity;
    private final ProgressDialog dialog;
    private final Handler handler;

    UpdateCheckCallback(PersonalActivity activity, Handler handler, ProgressDialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        this.handler.post(new DismissDialogRunnable(this, this.dialog));
    }

    @Override
    public void onFinish() {
        this.handler.post(new LatestVersionToastRunnable(this));
    }
}
