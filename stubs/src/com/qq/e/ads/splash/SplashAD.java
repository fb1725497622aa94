// Stand-in for Tencent GDT's SplashAD (ad SDK, not served): a fetch reports no ad, so the caller's
// own fallback (going on past the splash) runs; nothing is shown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // No ad service is reached, so the answer, given later on the main looper as a real load
        // would, is always "no fill".
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad (no fill)")));
    }

    public void showAd(ViewGroup container) {
    }
}
