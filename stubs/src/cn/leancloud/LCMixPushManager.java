// Stand-in for LeanCloud's LCMixPushManager (push service, not served): the vendor push channels
// (Huawei, Xiaomi, Meizu, vivo, OPPO) need their phone's services and the vendor's servers, which
// are not here, so each register call records nothing remote and no channel is supported.
package cn.leancloud;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import cn.leancloud.callback.LCCallback;

public class LCMixPushManager {
    private static final String TAG = "LCMixPushManager";

    public static boolean isSupportVIVOPush(Application application) {
        return false;
    }

    public static void registerVIVOPush(Application application, String profile, boolean isInternal) {
        Log.i(TAG, "vivo push is not available here");
    }

    public static void turnOnVIVOPush(LCCallback<Boolean> callback) {
        callback.internalDone(false, new LCException(LCException.UNKNOWN, "vivo push is not available here"));
    }

    public static void registerHMSPush(Application application, String profile) {
        Log.i(TAG, "Huawei push is not available here");
    }

    public static void connectHMS(Activity activity) {
    }

    public static void registerXiaomiPush(Application application, String appId, String appKey, String profile) {
        Log.i(TAG, "Xiaomi push is not available here");
    }

    public static void registerFlymePush(Application application, String appId, String appKey, String profile) {
        Log.i(TAG, "Meizu push is not available here");
    }

    public static void registerOppoPush(Application application, String appKey, String appSecret, LCOPPOPushAdapter adapter) {
        Log.i(TAG, "OPPO push is not available here");
    }
}
