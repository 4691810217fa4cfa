/*
 * Runs when the update dialog is confirmed. It creates a progress dialog and stores it on the app
 * context, flags a download in progress, shows the dialog and starts ApkDownloader on a new thread
 * with the version name and the version info.
 */
package com.telranix;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

// 对话框回调
class VersionUpdateClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateDialogRunnable dialogRunnable;
    private final Context context;
    private final String versionName;
    private final JSONObject versionInfo;

    VersionUpdateClickListener(VersionUpdateDialogRunnable dialogRunnable, Context context, String versionName, JSONObject versionInfo) {
        this.dialogRunnable = dialogRunnable;
        this.context = context;
        this.versionName = versionName;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is stored on AppContext, where ProgressUpdateHandler looks for it to report
        // progress and to close it.
        this.dialogRunnable.checkCallback.appContext.progressDialog = this.dialogRunnable.checkCallback.appContext.createProgressDialog(this.context);
        this.dialogRunnable.checkCallback.appContext.downloadingUpdate = true;
        Thread thread = new Thread(new ApkDownloader(this, this.versionName, this.versionInfo));
        // The dialog is created and shown before the download thread starts, so it already exists
        // when the download work begins.
        this.dialogRunnable.checkCallback.appContext.progressDialog.show();
        thread.start();
    }
}
