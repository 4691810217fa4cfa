// Stand-in for umeng's local store, because umeng's SDK can't be had: the online-config
// parameters live in one SharedPreferences file.
package com.umeng.core;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {

    private final Context context;

    private LocalStore(Context context) {
        this.context = context;
    }

    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
    }

    // Nothing here stores a location.
    public int[] getLocation() {
        return null;
    }
}
