/*
 * Receives download progress as msg.what and drives the app's progress dialog; it does nothing
 * while no dialog exists.
 */
package com.telranix;

import android.os.Handler;
import android.os.Message;

// 下载更新进度
class ProgressUpdateHandler extends Handler {
    final AppContext appContext;

    ProgressUpdateHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.appContext.progressDialog != null) {
            // Any non-negative value other than the dialog's max sets the progress. Reaching the
            // max with apkPath set closes the dialog and installs; a negative value only closes
            // it. With a max of 100: 40 sets progress, 100 installs, and -1 dismisses.
            if (msg.what >= 0 && msg.what != this.appContext.progressDialog.getMax()) {
                this.appContext.progressDialog.setProgress(msg.what);
            } else if (this.appContext.apkPath != null || msg.what < 0) {
                this.appContext.progressDialog.dismiss();
                if (msg.what >= 0) {
                    this.appContext.installApk(this.appContext.apkPath);
                }
            }
        }
    }
}
