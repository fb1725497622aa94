// Stand-in for Tencent GDT's UnifiedInterstitialAD (ad SDK, not served): a load reports no ad, so
// the caller carries on as if the ad had closed; nothing is shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        // No ad service is reached, so the answer, given later on the main looper as a real load
        // would, is always "no fill".
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad (no fill)")));
    }

    public void showFullScreenAD(Activity activity) {
    }
}
