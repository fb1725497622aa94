/*
 * Full-screen loading dialog that starts ad loading in onStart, then runs a countdown that
 * dismisses it at the timeout unless a reload is pending. The ad helper's close callback also
 * dismisses it.
 */
package com.nortalor.flome.ui.home.dialog

import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.helper.ad.MainAdHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class HomeAdLoadingDialog : BaseDialogFragment() {

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun getLayoutId(): Int = R.layout.home_ad_loading_dialog

    override fun setDialogWidth() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private val timeoutMillis = 5000L
    private val intervalMillis = 2000L
    private var subscription: Disposable? = null
    /**
     * The helper is built lazily on first use in onStart, so requireActivity runs only once the
     * fragment is attached. Its close callback dismisses this dialog.
     */
    private val adHelperLazy = lazy {
        MainAdHelper(requireActivity(), intervalMillis, timeoutMillis)
            .apply {
                onCloseAction = { dismissAllowingStateLoss() }
            }
    }

    private val adHelper by adHelperLazy

    // Ticks once per second until the timeout; dismisses if no ad is pending by then.
    private fun startCountdown() {
        subscription?.dispose()
        // timeoutMillis / 1000 + 1 gives 6 ticks, numbered 0 to 5. The first fires at once and the
        // rest once per second, so completion lands about five seconds in.
        subscription = Observable.intervalRange(
            0L,
            timeoutMillis / 1000 + 1L,
            0L,
            1L,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A pending reload cancels the countdown, so the completion check never runs
                    // and closing is left to the helper's callback.
                    if (adHelper.reloadPending) {
                        subscription?.dispose()
                    }
                },
                TimeoutErrorConsumer,
                Action {
                    if (!adHelper.reloadPending)
                        dismissAllowingStateLoss()
                }
            )
    }

    override fun onStart() {
        super.onStart()
        adHelper.loadAds()
        startCountdown()
    }

    override fun onStop() {
        // Stopping cancels the countdown, and the next onStart reloads ads and restarts it from
        // zero.
        subscription?.dispose()
        super.onStop()
    }

    override fun dismissAllowingStateLoss() {
        view?.findViewById<LottieAnimationView>(R.id.avLoading)?.cancelAnimation()
        subscription?.dispose()
        super.dismissAllowingStateLoss()
    }


}
