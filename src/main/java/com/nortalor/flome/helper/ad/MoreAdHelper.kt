/*
 * Supplies one banner ad view, from the com.qq.e SDK when the stored channel is 0 or from Google
 * Mobile Ads otherwise, for the caller to place. Nothing is built unless the config enables ads,
 * and the channel-0 banner is also skipped when intervalPassed is true. loadAndAddViews clears
 * adLoaded, starts the load and hands both possibly-null views to the callback straight away.
 * Listener callbacks later set adLoaded or call onNoAdAction. Closing the channel-0 banner runs
 * onCloseAction and destroys it.
 */
package com.nortalor.flome.helper.ad

import android.app.Activity
import com.evnotra.lib.utilandview.utils.DateUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class MoreAdHelper(
    activity: Activity,
) {
    private val gdtPosId = "GDT_MORE_POS_ID"
    private val admobPosId = "ADMOB_MORE_AD_UNIT_ID"
    private val admobPosIdLazy = lazy { admobPosId }
    /**
     * Holds DateUtil.isSameDay for the current time and the stored last-show time, both converted
     * from milliseconds to whole seconds as Int. It is read only when gdtBannerLazy is first
     * forced.
     */
    private var intervalPassed =
        DateUtil.isSameDay(
            (System.currentTimeMillis() / 1000).toInt(),
            (PrefsUtil.getLastAdShowTime() / 1000).toInt()
        )
    private val showAdLazy = lazy {
        PrefsUtil.getConfig()?.adsCommon?.isShow == true
    }
    private val gdtBannerLazy = lazy {
        if (showAdLazy.value && !intervalPassed && PrefsUtil.getAdChannel() == 0) {
            UnifiedBannerView(
                activity,
                gdtPosId,
                object: BannerAdListenerStub() {
                    override fun onADReceive() {
                        adLoaded = true
                    }

                    override fun onADClosed() {
                        onCloseAction()
                        // Setting this after the banner exists does not rebuild or hide it, and it
                        // only matters if the lazy had not yet been forced.
                        intervalPassed = true
                        // gdtBannerView delegates to the same lazy that produced this listener's
                        // view, so it is already initialized here.
                        gdtBannerView?.destroy()
                    }

                    override fun onNoAD(adError: AdError?) {
                        TagLogger.info("没有广告, " + adError?.errorMsg)
                        onNoAdAction()
                    }
                }
            )
        } else {
            null
        }

    }
    private val mobBannerLazy = lazy {
        if (showAdLazy.value && PrefsUtil.getAdChannel() != 0) {
            AdView(activity).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = admobPosIdLazy.value
                adListener = object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        TagLogger.info("mob广告错误, $errorCode")
                        onNoAdAction()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adLoaded = true
                    }
                }
            }
        } else {
            null
        }
    }
    /**
     * These are declared after the lazies, but the lazies run only when a view is first accessed,
     * so the fields are initialized by then.
     */
    var adLoaded = false
    var onNoAdAction: () -> Unit = {}
    var onCloseAction: () -> Unit = {}

    private val gdtBannerView: UnifiedBannerView? by gdtBannerLazy
    private val mobBannerView: AdView? by mobBannerLazy

    fun destroyBanners() {
        gdtBannerView?.destroy()
        // The Google Mobile Ads banner is only paused, not destroyed, so it can still be resumed.
        mobBannerView?.pause()
    }

    fun loadAndAddViews(addViewAction: (AdView?, UnifiedBannerView?) -> Unit) {
        adLoaded = false
        gdtBannerView?.loadAD()
        mobBannerView?.loadAd(AdRequest.Builder().build())
        // The views are handed over before any load result arrives, so the callback cannot rely on
        // adLoaded yet.
        addViewAction(mobBannerView, gdtBannerView)
    }
    abstract class BannerAdListenerStub: UnifiedBannerADListener {
        override fun onADExposure() {

        }

        override fun onADLeftApplication() {

        }

        override fun onADOpenOverlay() {

        }

        override fun onADCloseOverlay() {

        }

        override fun onADClicked() {

        }
    }
}
