/*
 * Turns numeric error codes posted to this handler into short toasts on the handler's thread: code
 * 2 shows the net_failed text, code 3 the net_timeout text, and any other code is silently
 * dropped.
 */
package com.telranix;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 提示消息
class AppContextErrorHandler extends Handler {
    /**
     * Context used to build each toast.
     */
    final AppContext appContext;

    AppContextErrorHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(this.appContext, R.string.net_failed, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.appContext, R.string.net_timeout, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
