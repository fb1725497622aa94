/*
 * Red error banner that slides down to appear and slides up to disappear, and starts out hidden.
 * Visibility and isShowing follow the animations: both are set when the slide-down starts and
 * cleared when the slide-up ends. showAutoHide shows the banner and schedules a hide on the main
 * looper three seconds later.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setAnimationCallbacks
import app.util.ResourceHelper

class CommonErrorTopTextView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    private val delayHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private lateinit var animShow: Animation
    private lateinit var animHide: Animation
    /**
     * True from the start of the show animation until the end of the hide animation.
     */
    private var isShowing = false

    init {
        initView()
        initAnim()
    }

    private fun initAnim() {
        animShow = AnimationUtils.loadAnimation(context, R.anim.anim_view_sile_down)
        animHide = AnimationUtils.loadAnimation(context, R.anim.anim_view_slie_up)
        animShow.setAnimationCallbacks(animationStart = {
            visibility = VISIBLE
            isShowing = true
        })
        animHide.setAnimationCallbacks(animationEnd = {
            visibility = GONE
            isShowing = false
        })
    }

    private fun initView() {
        setBackgroundColor(ResourceHelper.getColor(context, R.color.error_toast_background_red))
        setTextColor(ResourceHelper.getColor(context, R.color.white))
        textSize = 13f
        val dpH = context.dpToPixels(30).toInt()
        val dpV = context.dpToPixels(30).toInt()
        // 30dp padding on each side and none at the top or bottom.
        setPadding(dpH, 0, dpV, 0)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun hide() {
        startAnimation(animHide)
        animHide.start()
    }

    fun show() {
        startAnimation(animShow)
        animShow.start()
    }

    fun showAutoHide() {
        // Calls made while the banner is up, including during its slide-out, return here, so
        // repeated errors do not stack extra hide timers.
        if (isShowing) {
            return
        }
        visibility = VISIBLE
        show()
        val duration = 3000L
        delayHandler.postDelayed({ hide() }, duration)
    }
}
