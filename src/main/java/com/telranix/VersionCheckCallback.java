/*
 * Handles the version-check response. It first tells the progress callback that the check has
 * ended. A result other than 1 is passed as a message code to netErrorHandler. Otherwise the JSON
 * message's "version" is compared with the app's versionCode: equal values call onFinish, and any
 * other value posts the update dialog on updateHandler.
 */
package com.telranix;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telranix.api.ResultCallback;

import java.util.List;

// 版本检测回调
class VersionCheckCallback implements ResultCallback {
    final AppContext appContext;
    private final ProgressCallback callback;
    private final Context context;

    VersionCheckCallback(AppContext appContext, ProgressCallback callback, Context context) {
        this.appContext = appContext;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(int result, String message, List pageInfo) {
        if (this.callback != null) {
            // onStart runs before the result is checked, so the checking dialog closes on failures
            // too.
            this.callback.onStart();
        }
        if (result != 1) {
            this.appContext.netErrorHandler.sendEmptyMessage(result);
            return;
        }
        JSONObject versionInfo = JSON.parseObject(message);
        if (versionInfo != null) {
            // Only equality counts as current: with versionCode 12, a server value of 12 calls
            // onFinish, while 13 or 11 posts the dialog.
            if (versionInfo.getInteger("version").intValue() == this.appContext.versionCode) {
                if (this.callback != null) {
                    this.callback.onFinish();
                }
            } else {
                this.appContext.updateHandler.post(new VersionUpdateDialogRunnable(this, this.context, versionInfo));
            }
        }
    }
}
