// Stand-in for AdMob's AdListener (ad SDK; served, but ad services are not rebuilt here): the
// callbacks an ad reports through, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
