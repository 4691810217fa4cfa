/*
 * Shows a short toast on the callback's activity saying the app is already the latest version;
 * UpdateCheckCallback.onFinish posts it through a handler.
 */
package com.telranix;

import android.widget.Toast;

class LatestVersionToastRunnable implements Runnable {
    final UpdateCheckCallback callback;

    LatestVersionToastRunnable(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
    }
}
