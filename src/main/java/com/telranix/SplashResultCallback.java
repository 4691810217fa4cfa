/*
 * Handles the splash ad request. On result 1 it loads the message into adInfo, and if that yields
 * an image URL it saves the ad and sends message 1 so the handler shows the image. Other results
 * are ignored.
 */
package com.telranix;

import com.telranix.api.ResultCallback;

import java.util.List;

class SplashResultCallback implements ResultCallback {
    final SplashActivity activity;

    SplashResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result, String message, List pageInfo) {
        if (result == 1) {
            this.activity.adInfo.load(message);
            if (this.activity.adInfo.imageUrl != null) {
                this.activity.saveAd();
                this.activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
