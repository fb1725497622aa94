/*
 * Starts the ad SDK and loads ads: a full-screen splash ad into a given container, and a banner ad
 * whose view goes back to the caller. initAds configures the SDK once and records whether that
 * worked, and showSplashAd refuses to load until it has. Each load is a loader object that is also
 * a () -> Unit, so it can run as soon as the SDK is ready or wait for InitCallback after
 * TTAdSdk.start. Nested listener classes carry the caller's callbacks through the load, render,
 * close and dislike events.
 */
package com.nortalor.flome.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.nortalor.flome.R

object TTAdUtil {
    /**
     * Set only by initAds, from the result of TTAdSdk.init. It stays false if init fails or if
     * initAds returned early, and showSplashAd then fails at once.
     */
    private var isInitialized = false

    /**
     * init only configures the SDK, and start must finish before an ad can load. If start fails,
     * onReady never runs; a splash request then reports it through onAdLoadFailed.
     */
    private fun runWhenSdkReady(onReady: () -> Unit) {
        // This is checked on every call, so start runs until the SDK reports ready. After that,
        // onReady runs directly on the calling thread.
        if (!TTAdSdk.isSdkReady())
            TTAdSdk.start(InitCallback(onReady))
        else
            onReady()
    }

    fun showSplashAd(
        activity: Activity,
        coreId: String,
        width: Int,
        height: Int,
        container: ViewGroup,
        onAdLoadFailed: () -> Unit,
    ) {
        // Calls onAdLoadFailed and returns when init never succeeded.
        if (!isInitialized) {
            onAdLoadFailed()
            return
        }
        // The SplashAdLoader is passed as the onReady lambda itself, which lets InitCallback.fail
        // find it again with a cast.
        runWhenSdkReady(
            SplashAdLoader(
                activity,
                coreId,
                width,
                height,
                onAdLoadFailed,
                container
            )
        )
    }

    fun initAds(context: Context) {
        // A repeat call does nothing once init has succeeded. While PrefsUtil.getFirstOpen()
        // returns true, init is skipped and isInitialized stays false.
        if (isInitialized || PrefsUtil.getFirstOpen()) return
        // Storing the boolean init result means a failed init leaves the flag false, so a later
        // initAds call tries again.
        isInitialized = TTAdSdk.init(
            context.applicationContext,
            TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .customController(PrivacyController())
                .supportMultiProcess(false)
                .build()
        )
    }

    /**
     * Adapts the SDK start callbacks to the plain onReady lambda.
     */
    private class InitCallback(private val onReady: () -> Unit) : TTAdSdk.Callback {
        override fun success() {
            onReady()
        }

        override fun fail(code: Int, msg: String?) {
            // Only a SplashAdLoader hears about the failure, through the safe cast. Any other
            // onReady, such as a BannerAdLoader, is only logged.
            TagLogger.error("adSdkStartFail: code = $code, msg = $msg")
            (onReady as? SplashAdLoader)?.onStartFailed()
        }
    }

    /**
     * Holds one splash request's arguments until the SDK is ready, and then loads when invoked.
     */
    private class SplashAdLoader(
        private val activity: Activity,
        private val coreId: String,
        private val width: Int,
        private val height: Int,
        private val onAdLoadFailed: () -> Unit,
        private val container: ViewGroup,
    ) : () -> Unit {

        /**
         * Lets a start failure reach the caller through the same onAdLoadFailed path as a load
         * failure.
         */
        fun onStartFailed() = onAdLoadFailed()

        override fun invoke() {
            // The same width and height serve as both the image size in Int and the express view
            // size in Float. For example, 1080 x 1920 becomes 1080f x 1920f.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                AdSlot.Builder().setCodeId(coreId).setImageAcceptedSize(width, height)
                    .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build(),
                SplashLoadListener(onAdLoadFailed, container), 3500
            )
        }

        /**
         * A successful load does nothing by itself; the ad is shown only from
         * onSplashRenderSuccess.
         */
        class SplashLoadListener(
            private val onAdLoadFailed: () -> Unit,
            private val container: ViewGroup,
        ) : TTAdNative.CSJSplashAdListener {

            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

            override fun onSplashLoadFail(error: CSJAdError?) {
                val code = error?.code
                val msg = error?.msg
                TagLogger.error("onSplashAdLoadFail:  code = $code, msg = $msg")
                onAdLoadFailed()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                TagLogger.info("onSplashRenderSuccess")
                if (ad != null) {
                    // The close listener is given onAdLoadFailed, so closing the ad runs the same
                    // callback as a failure and the caller goes on the same way after either.
                    ad.setSplashAdListener(SplashCloseListener(onAdLoadFailed))
                    // When ad is null, nothing is shown and no callback runs.
                    ad.showSplashView(container)
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                val code = error?.code
                val msg = error?.msg
                TagLogger.error("onSplashAdRenderFail:  code = $code, msg = $msg")
                onAdLoadFailed()
            }

            private class SplashCloseListener(
                private val onAdClosed: () -> Unit,
            ) : CSJSplashAd.SplashAdListener {

                override fun onSplashAdShow(ad: CSJSplashAd?) {}

                override fun onSplashAdClick(ad: CSJSplashAd?) {}

                override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
                    onAdClosed()
                }
            }
        }
    }

    /**
     * Every lateinit field must be set before invoke, or reading it throws
     * UninitializedPropertyAccessException. width and height default to 0f.
     */
    private class BannerAdLoader : () -> Unit {
        lateinit var activity: Activity
        lateinit var coreId: String
        var width: Float = 0f
        var height: Float = 0f
        lateinit var onAdLoadSuccess: (view: View, width: Float, height: Float) -> Unit
        lateinit var onAdLoadFailed: () -> Unit
        lateinit var onAdClosed: () -> Unit

        override fun invoke() {
            // Requests one banner with deep links enabled, at the express size given by width and
            // height.
            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(
                AdSlot.Builder()
                    .setCodeId(coreId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build(),
                BannerLoadListener(activity, onAdLoadFailed, onAdLoadSuccess, onAdClosed)
            )
        }

        private class BannerLoadListener(
            private val activity: Activity,
            private val onAdLoadFailed: () -> Unit,
            private val onAdLoadSuccess: (view: View, width: Float, height: Float) -> Unit,
            private val onAdClosed: () -> Unit,
        ) : TTAdNative.NativeExpressAdListener {

            /**
             * Only logs the error. onAdLoadFailed is reached only through
             * BannerRenderListener.onRenderFail.
             */
            override fun onError(code: Int, msg: String?) {
                TagLogger.error("loadBannerAdError: code = $code, msg = $msg")
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // Only the first ad is used, and a null or empty list does nothing.
                ads?.getOrNull(0)?.apply {
                    // 30 * 1000 = 30000 is passed as the slide interval.
                    setSlideIntervalTime(30 * 1000)
                    setExpressInteractionListener(
                        BannerRenderListener(
                            onAdLoadFailed,
                            this,
                            onAdLoadSuccess
                        )
                    )
                    val dislikeListener = BannerDislikeListener(onAdClosed, this)
                    setDislikeCallback(activity, dislikeListener)
                    // render runs after both listeners are attached, so its result reaches
                    // BannerRenderListener and a dislike reaches BannerDislikeListener.
                    render()
                }
            }

            private class BannerRenderListener(
                private val onAdLoadFailed: () -> Unit,
                private val ad: TTNativeExpressAd,
                private val onAdLoadSuccess: (view: View, width: Float, height: Float) -> Unit,
            ) : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {}

                override fun onAdShow(view: View?, type: Int) {}

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    TagLogger.error("onBannerAdRenderFail: code = ($code), msg = $msg")
                    onAdLoadFailed()
                    // The caller is told about the failure before the ad is destroyed.
                    ad.destroy()
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // If the view is null, neither the success callback nor destroy runs.
                    view ?: return
                    TagLogger.info("onBannerRenderSuccess: width=$width, height=$height")
                    onAdLoadSuccess(view, width, height)
                }
            }

            private class BannerDislikeListener(
                private val onAdClosed: () -> Unit,
                private val ad: TTNativeExpressAd,
            ) : TTAdDislike.DislikeInteractionCallback {

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    // Any dislike choice, whatever its position or enforce value, closes the
                    // banner and then destroys the ad.
                    onAdClosed()
                    ad.destroy()
                }

                override fun onCancel() {}

                override fun onShow() {}
            }
        }
    }

    // Denies the ad SDK access to the Android ID and external storage writes.
    private class PrivacyController : TTCustomController() {
        override fun isCanUseWriteExternal(): Boolean {
            return false
        }

        override fun isCanUseAndroidId(): Boolean {
            return false
        }
    }
}
