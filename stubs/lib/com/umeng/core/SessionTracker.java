// Stand-in for umeng's session tracker, because umeng's analytics service is not rebuilt: it only
// logs each session event.
package com.umeng.core;

import android.content.Context;
import android.util.Log;

public class SessionTracker {

    public void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context);
    }

    public void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context);
    }

    public void onExit(Context context) {
        Log.i("MobclickAgent", "onExit " + context);
    }
}
