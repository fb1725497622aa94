/*
 * Inflates a layout into itself and spins the whole view continuously, with start, pause and
 * cancel all driving one animator.
 */
package com.nortalor.flome.wiget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortalor.flome.R

/**
 * 持续旋转的视图
 */
class PredictingRotateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The inflated children are attached directly to this layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_rotate_ui, this, true)
    }

    /**
     * One linear 0 to 360 degree turn per second, restarting forever.
     */
    private val rotateAnimator:ObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }

    fun cancelAnim(){
        rotateAnimator.cancel()
    }

    fun pauseAnim(){
        // There is no resume here; startAnim afterwards restarts from 0 degrees.
        rotateAnimator.pause()
    }

    fun startAnim(){
        rotateAnimator.start()
    }
}
