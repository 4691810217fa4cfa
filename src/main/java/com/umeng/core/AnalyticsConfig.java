/*
 * Process-wide static settings and lazily filled caches shared by the analytics code. Device id,
 * app info and location are loaded from DeviceInfo or LocalStore on first request and reused after
 * that.
 */
package com.umeng.core;

import common.util.DeviceInfo;

import android.content.Context;

public class AnalyticsConfig {

    public static String appKey = null;
    public static String channel = null;
    public static int reportPolicy;
    public static int sendPolicy;

    public static String wrapperType = null;
    public static String wrapperVersion = null;
    public static String subProcessName = "";
    public static String subVersion = "";

    public static boolean enableActivityTracking = true;
    public static boolean enableErrorReport = true;
    public static boolean enableLocation = true;
    public static boolean enableDeviceInfo = true;
    // 为 true 时，仅在网络检查通过后才请求更新
    public static boolean checkNetworkBeforeUpdate = true;
    /**
     * Session timeout in milliseconds: 30 * 1000 = 30000.
     */
    public static long sessionTimeout = 30 * 1000;//默认30s

    public static AgentConfig config;

    public static String getDeviceId(Context context) {
        // Only a non-null result is kept, so if DeviceInfo returns null the lookup runs again on
        // the next call.
        if (cachedDeviceId == null) {
            cachedDeviceId = DeviceInfo.getDeviceId(context);
        }

        return cachedDeviceId;
    }

    private static String cachedDeviceId = null;

    public static String getCachedAppInfo(Context context) {
        if (cachedAppInfo == null) {
            cachedAppInfo = DeviceInfo.getAppInfo(context);
        }

        return cachedAppInfo;
    }

    private static String cachedAppInfo = null;

    private static int[] location;

    /**
     * Once the array exists it is written in place, so an array already returned by getLocation
     * shows the new values.
     */
    public static void setLocation(int lat, int lng) {
        if (location == null) {
            location = new int[2];
        }
        location[0] = lat;
        location[1] = lng;
    }

    public static int[] getLocation(Context context) {
        if (location == null) {
            // The stored location is loaded only while none is held; after setLocation, the stored
            // value is not read.
            location = LocalStore.getInstance(context).getLocation();
        }

        return location;
    }

    private static double[] coordinates = null;

    public static double[] getCoordinates() {
        return coordinates;
    }
}
