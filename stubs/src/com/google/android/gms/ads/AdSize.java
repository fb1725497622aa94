// Stand-in for AdMob's AdSize (ad SDK; served, but ad services are not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
