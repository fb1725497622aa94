package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Container that reports horizontal swipes over it, children included: a finger moving right
 * gives RIGHT, left gives LEFT. The touches still reach the children.
 */
class HorizontalSlipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSlipListener {
        enum class SlipDirection { LEFT, RIGHT }

        fun slip(direction: SlipDirection)
    }

    private var listener: OnSlipListener? = null
    private val minDistance = ViewConfiguration.get(context).scaledPagingTouchSlop * 2
    private var downX = 0f
    private var downY = 0f

    fun setOnSlipListener(listener: OnSlipListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = ev.x - downX
                // Mostly horizontal and longer than a tap's jitter.
                if (abs(dx) > minDistance && abs(dx) > abs(ev.y - downY)) {
                    listener?.slip(
                        if (dx > 0) OnSlipListener.SlipDirection.RIGHT else OnSlipListener.SlipDirection.LEFT
                    )
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Takes the gestures no child takes, so their moves and release still come here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
