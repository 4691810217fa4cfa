// Stand-in for umeng's device info helper, because umeng's SDK can't be had: the Android id and
// the package name.
package common.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppInfo(Context context) {
        return context.getPackageName();
    }
}
