// Stand-in for umeng's log helper, because umeng's SDK can't be had: it writes to android.util.Log.
package common.util;

import android.util.Log;

public class SdkLog {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
