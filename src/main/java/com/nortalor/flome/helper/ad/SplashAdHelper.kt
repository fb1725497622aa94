/*
 * Shows an optional splash ad and then hands control back to the caller after at least
 * minDuration. The ad is requested only when the remote config enables it, none has been shown
 * earlier today, the ad-block state is 0 and ads are allowed; otherwise nextAction runs after
 * minDuration. Callers set nextAction, tickAction and loadedAction before calling show. A loaded
 * ad is displayed only once minDuration has passed since show, and its display time is saved.
 */
package com.nortalor.flome.helper.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.evnotra.lib.utilandview.utils.DateUtil
import com.nortalor.flome.utils.PrefsUtil
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import kotlin.math.ceil

class SplashAdHelper(val minDuration: Long) {
    private val appId = "YOUR_GDT_APP_ID"
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var startTime = 0L
    private var splashAd: SplashAD? = null
    var nextAction: () -> Unit = {}
    var tickAction: (Int) -> Unit = {}
    var loadedAction: () -> Unit = {}

    private val showAdEnabled by lazy {
        PrefsUtil.getConfig()?.adsSplash?.isShow == true
    }
    /**
     * Both times are reduced to seconds for DateUtil.isSameDay; being lazy, the result is fixed
     * for this instance's lifetime.
     */
    private val todayShown by lazy {
        val cur = System.currentTimeMillis() / 1000
        val last = PrefsUtil.getSplashShowTime() / 1000
        DateUtil.isSameDay(cur.toInt(), last.toInt())
    }

    fun show(activity: Activity, adContainer: ViewGroup, skipContainer: View?) {
        startTime = System.currentTimeMillis()
        val ad = loadSplashAd(activity, skipContainer, adContainer)
        // fetchAdOnly only loads; the ad is displayed later from onADLoaded.
        ad?.fetchAdOnly() ?: handler.postDelayed({ nextAction() }, minDuration)
    }

    private fun loadSplashAd(
        activity: Activity,
        skipContainer: View?,
        container: ViewGroup
    ): SplashAD? {
        // A created ad is reused by later calls, but a null result re-checks the preference
        // conditions each time.
        if (splashAd == null) {
            splashAd = if (showAdEnabled && !todayShown && PrefsUtil.getAdBlockState() == 0 && PrefsUtil.isAdAllowed()) {
                SplashAD(activity, skipContainer, appId, createListener(container), 0)
            } else null
        }
        return splashAd
    }

    private fun createListener(container: ViewGroup) = object : DefaultSplashListener() {

        override fun onADLoaded(expireTime: Long) {
            super.onADLoaded(expireTime)
            // Keep the splash screen visible for at least minDuration
            val interval = System.currentTimeMillis() - startTime
            // With minDuration 2000, a load after 500 ms waits 1500 ms, while a load after 2500 ms
            // shows at once.
            val delay = if (interval > minDuration) 0L else minDuration - interval
            handler.postDelayed({
                PrefsUtil.setSplashShowTime(System.currentTimeMillis())
                splashAd?.showAd(container)
                loadedAction()
            }, delay)
        }

        override fun onADDismissed() {
            nextAction()
        }

        override fun onADTick(millisUntilFinished: Long) {
            // Rounds up, so 2300 ms remaining is reported as 3 seconds.
            tickAction(ceil(millisUntilFinished / 1000.0).toInt())
        }

        override fun onNoAD(adError: AdError?) {
            val interval = System.currentTimeMillis() - startTime
            val delay = if (interval > minDuration) 0L else minDuration - interval
            handler.postDelayed({ nextAction() }, delay)
        }
    }

    /**
     * Only logs these callbacks; subclasses supply dismiss, tick and no-ad handling.
     */
    abstract class DefaultSplashListener : SplashADListener {
        override fun onADLoaded(expireTime: Long) {
            Log.d("SplashAdHelper", "onADLoaded")
        }

        override fun onADClicked() {
            Log.d("SplashAdHelper", "onADClicked")
        }

        override fun onADPresent() {
            Log.d("SplashAdHelper", "onADPresent")
        }

        override fun onADExposure() {
            Log.d("SplashAdHelper", "onADExposure")
        }
    }
}
