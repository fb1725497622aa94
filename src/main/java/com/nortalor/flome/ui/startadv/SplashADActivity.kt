/*
 * Shows a full-screen splash ad and closes itself afterwards. If no config is stored, it closes
 * immediately. When BzSplashAdvHelper has valid ads, it shows a random cached image for the ad's
 * stop time, with a skip text and a click that opens the ad. Otherwise it hands the frame
 * container to TTAdUtil for a third-party splash ad, which calls back to finish. The back key is
 * disabled, and enter and exit animations are suppressed.
 */
package com.nortalor.flome.ui.startadv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ASplashBinding
import com.nortalor.flome.entity.SplashAdvertise
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TTAdUtil
import com.nortalor.flome.utils.TagLogger

class SplashADActivity : BaseViewBindingActivity<ASplashBinding>() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashADActivity::class.java).apply {
                // The new-task flag allows starting this activity from a context that is not an
                // activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    private fun openAdvertise(adv: SplashAdvertise) {
        // Only type 1 does anything, opening adv.data as a web page. Clicks on ads of any other
        // type are ignored.
        when (adv.type) {
            1 -> {
                CommonActivity.openWebPage(this, adv.data)
            }
        }
    }

    private fun hasAdvertise(): Boolean {
        // getValidAds also evicts the bitmaps of expired ads, and showEvnotraAd runs it again
        // through getRandomAdvertise.
        return BzSplashAdvHelper.getValidAds().isNotEmpty()
    }

    /**
     * Hides linearLayout and moves the guideline to 1f, the end of the layout, so the ad area
     * takes all of contentLayout.
     */
    private fun adjustLayoutForFullScreen() {
        binding.linearLayout.visibility = View.GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentLayout)
        constraintSet.setGuidelinePercent(binding.guideline.id, 1f)
        constraintSet.applyTo(binding.contentLayout)
    }

    private fun showEvnotraAd() {
        TagLogger.debug("showEvnotraAD")
        binding.splashAdImage.visibility = View.VISIBLE
        binding.splashTextView.visibility = View.VISIBLE
        binding.roundLayout.visibility = View.VISIBLE
        val advertise = BzSplashAdvHelper.getRandomAdvertise()
        val bitmap = BzSplashAdvHelper.getAdBitmap(advertise)
        val stopTime = BzSplashAdvHelper.getStopTimeMillis(advertise).toLong()
        // A valid ad may still have no cached bitmap if its download has not finished. In that
        // case, or with a stop time of 0 or less, the activity closes without showing anything.
        if (bitmap == null || stopTime <= 0L) {
            finish()
        } else {
            // The ad cannot be null here, because getAdBitmap returns a bitmap only for a non-null
            // ad.
            if (advertise!!.isFullScreen()) {
                adjustLayoutForFullScreen()
            }
            binding.splashAdImage.setSplashAdvBitmap(bitmap)
            binding.roundLayout.setOnClickListener { onAdClick(advertise, it) }
            // For example, a stoptime of 5 closes the activity 5000 ms after the image is set,
            // unless the skip text closes it first.
            binding.splashAdImage.postDelayed({ finishAfterDelay() }, stopTime)
            binding.splashTextView.setOnClick { finish() }
        }
    }

    private fun onAdClick(advertise: SplashAdvertise, view: View) {
        openAdvertise(advertise)
    }

    private fun finishAfterDelay() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the exit transition. onCreate does the same for
        // the entry transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config is checked before any view setup, so closing here shows nothing.
        if(PrefsUtil.getConfig() ==null){
            finish()
            return
        }
        overridePendingTransition(0, 0)
        // The callback is enabled and empty, so a back press does nothing. Only the timer, the
        // skip text or the third-party ad callback close the screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
           override fun handleOnBackPressed() {
                // 不执行任何操作，从而禁用返回键
            }
        })
        if (hasAdvertise()) {
            showEvnotraAd()
        } else {
            binding.roundLayout.visibility = View.GONE
            binding.splashTextView.visibility = View.GONE
            binding.splashAdImage.visibility = View.GONE
            binding.frameContainer.visibility = View.VISIBLE
            TTAdUtil.initAds(this)
            // Posting waits until frameContainer has been laid out, so its width and height are
            // measured sizes when the ad is requested.
            binding.frameContainer.post {
                val width = binding.frameContainer.width
                val height = binding.frameContainer.height
                // The trailing lambda closes this activity when TTAdUtil invokes it.
                TTAdUtil.showSplashAd(this, "YOUR_SPLASH_CODE_ID", width, height, binding.frameContainer) { finish() }
            }
        }
    }


}
