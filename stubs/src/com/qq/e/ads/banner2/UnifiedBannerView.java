// Stand-in for Tencent GDT's UnifiedBannerView (ad SDK, not served): an empty view whose load
// reports no ad, so the caller keeps the banner hidden.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        // No ad service is reached, so the answer, given later on the main looper as a real load
        // would, is always "no fill".
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad (no fill)")));
    }

    public void destroy() {
        removeAllViews();
    }
}
