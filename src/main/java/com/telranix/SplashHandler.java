/*
 * Main-thread side of the splash screen. Message 1 loads the ad image into adImageView, message 2
 * opens the main screen, and any other message is ignored.
 */
package com.telranix;

import android.os.Handler;
import android.os.Message;

import java.net.MalformedURLException;
import java.net.URL;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Skipped while either the image view or the ad info is missing; a malformed URL
                // is logged and the splash simply shows no image.
                if (this.activity.adImageView != null && this.activity.adInfo != null) {
                    try {
                        // The image address is built by prefixing the ad's imageUrl with a fixed
                        // base address, so imageUrl must be a path under that base.
                        this.activity.adImageView.setImageUrl(new URL("http://app.example" + this.activity.adInfo.imageUrl));
                        return;
                    } catch (MalformedURLException ex) {
                        ex.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                this.activity.openMain();
                return;
            default:
                return;
        }
    }
}
