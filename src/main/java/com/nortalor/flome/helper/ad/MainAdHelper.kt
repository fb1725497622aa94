/*
 * Shows one full-screen interstitial ad from one of two SDKs, picked by the stored ad channel:
 * channel 0 uses the com.qq.e unified interstitial, and any other value uses the Google Mobile Ads
 * interstitial. No ad object is built unless the config enables ads. loadAds stamps the load time
 * and starts loading. On success the listener schedules the show so it happens no sooner than
 * successDelay ms after that load. On failure it schedules onCloseAction after errorDelay, and
 * closing a shown ad also runs onCloseAction. All scheduled work is posted to the main looper.
 */
package com.nortalor.flome.helper.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

class MainAdHelper(
    val activity: Activity,
    private val successDelay: Long,
    private val errorDelay: Long,
) {
    private val gdtPosId = "GDT_MAIN_POS_ID"
    private val admobPosId = "ADMOB_MAIN_AD_UNIT_ID"
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Becomes true as soon as a show or failure action is scheduled, and returns to false only on
     * the next loadAds call.
     */
    var reloadPending = false
        private set
    private var lastLoadTime: Long = 0
    /**
     * This is read once at construction, so config changes made later do not affect this instance.
     */
    private val adsEnabled = PrefsUtil.getConfig()?.adsCommon?.isShow == true
    private val admobPosIdLazy = lazy { admobPosId }
    var onCloseAction: () -> Unit = {}


    /**
     * Built on the first loadAds call, and null when ads are off or the channel is 0, so every use
     * goes through a null-safe call.
     */
    private val mobInterstitialLazy = lazy {
        if (adsEnabled && PrefsUtil.getAdChannel() != 0) {
            InterstitialAd(activity).apply {
                setAdUnitId(admobPosIdLazy.value)
                setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        onCloseAction()
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        TagLogger.error("Mob广告错误: $errorCode")
                        // A failed load still ends in onCloseAction, so the caller moves on
                        // exactly as if an ad had been closed.
                        scheduleAction(errorDelay, onCloseAction)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        scheduleAction(successDelay, ::showMobInterstitial)
                    }
                })
            }
        } else {
            null
        }
    }
    private val gdtInterstitialLazy = lazy {
        // Only channel 0 builds this one, while the other lazy needs a non-zero channel, so at
        // most one of the two is ever non-null.
        if (adsEnabled && PrefsUtil.getAdChannel() == 0) {
            UnifiedInterstitialAD(
                activity,
                gdtPosId,
                object : InterstitialAdListenerStub() {
                    override fun onADClosed() {
                        onCloseAction()
                    }

                    override fun onNoAD(adError: AdError?) {
                        super.onNoAD(adError)
                        TagLogger.error("广点通广告错误：${adError?.errorMsg}")
                        scheduleAction(errorDelay, onCloseAction)
                    }

                    override fun onADReceive() {
                        super.onADReceive()
                        scheduleAction(successDelay, ::showGdtInterstitial)
                    }
                },
            ).apply {
                setVideoOption(
                    VideoOption.Builder().setAutoPlayMuted(true)
                        .setAutoPlayPolicy(0).build()
                )
            }
        } else {
            null
        }
    }

    // 从上次加载开始计时，至少经过 delay 毫秒后再执行
    private fun scheduleAction(delay: Long, action: () -> Unit = {}) {
        reloadPending = true
        val timePass = System.currentTimeMillis() - lastLoadTime
        // Waits only for what remains of delay since lastLoadTime. For example, with delay 3000
        // and a load 1000 ms ago it waits 2000, and with a load 5000 ms ago it runs at once.
        val actualDelay = if (timePass > delay) 0L else delay - timePass
        mainHandler.postDelayed({ action() }, actualDelay)
    }

    /**
     * 直接显示广告
     */
    private fun showMobInterstitial() {
        mobInterstitialLazy.value?.let {
            // The ad is shown only when isLoaded is true, and nothing happens otherwise.
            if (!it.isLoaded) return
            it.show()
        }
    }

    private fun showGdtInterstitial() {
        gdtInterstitialLazy.value?.showFullScreenAD(activity)
    }

    fun loadAds() {
        // Resetting lastLoadTime here restarts the minimum delay measured by scheduleAction for
        // this load.
        reloadPending = false
        lastLoadTime = System.currentTimeMillis()
        mobInterstitialLazy.value?.loadAd(AdRequest.Builder().build())
        gdtInterstitialLazy.value?.loadFullScreenAD()
    }

    /**
     * Gives empty bodies so the anonymous listener overrides only the callbacks it needs, and
     * onADClosed stays unimplemented, so each subclass must supply it.
     */
    abstract class InterstitialAdListenerStub : UnifiedInterstitialADListener {
        override fun onADReceive() {

        }

        override fun onVideoCached() {

        }

        override fun onNoAD(adError: AdError?) {

        }

        override fun onADOpened() {
        }

        override fun onADExposure() {

        }

        override fun onADClicked() {

        }

        override fun onADLeftApplication() {
        }

    }
}
