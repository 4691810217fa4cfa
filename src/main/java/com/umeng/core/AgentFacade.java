/*
 * Static entry points that forward session lifecycle calls to one shared SessionTracker, read
 * stored string values from LocalStore, and start a background update of online parameters.
 */
package com.umeng.core;

import common.util.SdkLog;

import android.content.Context;

import com.umeng.core.update.UpdateAgent;
import com.umeng.core.update.UpdateTask;

public class AgentFacade {
    private static final SessionTracker sessionHelper = new SessionTracker();

    /**
     * 从本地存储读取字符串
     *
     * @param context
     * @param key     键
     * @return value 对应的值，不存在时为空串
     */
    public static String getString(Context context, String key) {
        return LocalStore.getInstance(context).getPreferences().getString(key, "");
    }

    public static void onExit(Context context) {
        sessionHelper.onExit(context);
    }

    public static void onResume(Context context) {
        // A null context is logged and ignored here, while onPause and onExit pass their context
        // straight to the tracker.
        if (context == null) {
            SdkLog.warn("MobclickAgent", "unexpected null context in onResume");
        } else {
            sessionHelper.onResume(context);
        }
    }

    public static void onPause(Context context) {
        sessionHelper.onPause(context);
    }

    // 在新线程中更新在线参数，存入 LocalStore 供 getString 读取
    public static void updateOnlineConfig(Context context) {
        // Each call starts a new thread with a fresh UpdateAgent, so this method returns before
        // the request runs.
        new Thread(new UpdateTask(new UpdateAgent(), context)).start();
    }
}
