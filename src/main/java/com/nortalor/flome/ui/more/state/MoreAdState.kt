/*
 * Holds the ad views for one ad row of the more list: a Google Mobile Ads AdView, a
 * UnifiedBannerView, and FrameLayout params kept beside the banner. Each is nullable, starts as
 * null, and is read and written through plain accessors that do no checks.
 */
package com.nortalor.flome.ui.more.state

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.qq.e.ads.banner2.UnifiedBannerView

class MoreAdState : MoreState() {
    private var mobAdView: AdView? = null
    private var gdtAdView: UnifiedBannerView? = null
    private var gdtLp: FrameLayout.LayoutParams? = null

    fun getMobAdView(): AdView? {
        return mobAdView
    }

    fun setMobAdView(mobAdView: AdView?) {
        this.mobAdView = mobAdView
    }

    fun getGdtAdView(): UnifiedBannerView? {
        return gdtAdView
    }

    fun setGdtAdView(gdtAdView: UnifiedBannerView?) {
        this.gdtAdView = gdtAdView
    }

    fun getGdtLp(): FrameLayout.LayoutParams? {
        return gdtLp
    }

    fun setGdtLp(gdtLp: FrameLayout.LayoutParams?) {
        this.gdtLp = gdtLp
    }
}
