// Stand-in for Umeng's UMConfigure (analytics service). The served common 9.4.4 was dropped: its init
// needs the separate umeng-asms module (without it, it shows a failure toast from a thread left
// looping for good) and its reporting runs a network thread that posts to the vendor's servers.
// This one only records that the SDK was set up; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
