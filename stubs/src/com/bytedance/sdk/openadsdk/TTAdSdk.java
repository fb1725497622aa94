// Stand-in for Pangle's TTAdSdk (ad SDK, not served): init and start succeed locally, and every ad
// it is asked for reports no fill (see TTAdNative), so the app's own fallbacks run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static boolean initialized;
    private static boolean ready;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        initialized = true;
        return true;
    }

    public static boolean isSdkReady() {
        return ready;
    }

    /** Answers later on the main looper: started once init has run, failed otherwise. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.fail(-1, "init was not called");
            } else {
                ready = true;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static final class TTAdManager {
        public TTAdNative createAdNative(Activity activity) {
            return new TTAdNative();
        }
    }
}
