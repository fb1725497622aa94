// Stand-in for Stetho's LogUtil (Facebook's debug bridge, not served): writes to the Android log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("stetho", message);
    }
}
