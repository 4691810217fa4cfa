/*
 * Closes the given progress dialog when run; it is posted through a Handler so that the dismiss
 * happens on that handler's thread.
 */
package com.telranix;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final UpdateCheckCallback callback;
    private final ProgressDialog dialog;

    DismissDialogRunnable(UpdateCheckCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
