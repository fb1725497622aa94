/*
 * Hosts a draggable TodayPeriodInfoView and snaps it to the nearest corner when it is let go.
 * ViewDragHelper does the dragging, but the callback refuses automatic capture. A drag therefore
 * starts only when captureChildView is called, using the pointer id recorded in
 * onInterceptTouchEvent. On release the child settles into a corner through computeScroll, and
 * after a delay its content alignment is updated and its blur switched off;
 * getTodayPeriodInfoViewPosition then reports which corner it ended in.
 */
package com.nortalor.flome.ui.customize.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper

class DragFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val dragHelper = ViewDragHelper.create(this, 1f, DragHelperCallback())
    /**
     * Holds -1 until the first touch reaches onInterceptTouchEvent, and captureChildView does
     * nothing until then.
     */
    private var activePointerId = -1

    private fun getTodayPeriodInfoView() = children.firstOrNull { it is TodayPeriodInfoView } as TodayPeriodInfoView?

    fun captureChildView(child: TodayPeriodInfoView) {
        if (activePointerId != -1) {
            dragHelper.captureChildView(child, activePointerId)
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // continueSettling moves the captured view one step. Invalidating while it returns true
        // keeps the settle animation running frame by frame.
        if (dragHelper.continueSettling(true)) invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Taken from pointer index 0 on every event, so a later captureChildView uses whichever
        // pointer is currently in the first slot.
        activePointerId = ev.getPointerId(0)
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here, so the helper can track it.
        return true
    }

    // Positions follow the numeric keypad: 7 top-left, 9 top-right, 1 bottom-left, 3 bottom-right
    fun getTodayPeriodInfoViewPosition(): Int {
        val view = getTodayPeriodInfoView()
        // A missing child counts as left and top, which gives 7. Example: with width 1000, child
        // width 200 and left 500, the left gap of 500 is not smaller than the right gap of 300, so
        // the child counts as right.
        val leftHorizontal = view?.let { it.left < width - it.width - it.left } ?: true
        val leftVertical = view?.let { it.top < height - it.height - it.top } ?: true
        return if (!leftHorizontal && !leftVertical) 3
        else if (leftHorizontal && leftVertical) 7
        else if (!leftHorizontal) 9
        else 1
    }

    inner class DragHelperCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return false
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps the child between the left padding and the right edge while it is dragged.
            return left.coerceAtLeast(paddingLeft).coerceAtMost(width - child.width)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top.coerceAtLeast(paddingTop).coerceAtMost(height - child.height)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // Blur stays on for the length of a drag. The cast means only TodayPeriodInfoView
            // children may be captured.
            super.onViewCaptured(capturedChild, activePointerId)
            (capturedChild as TodayPeriodInfoView).setBlurEnabled(true)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Snaps to whichever vertical edge is nearer and keeps the child's margin. With height
            // 1000, child height 200 and top 300, the bottom gap is 500, so top becomes topMargin.
            val top =
                if (releasedChild.top < height - releasedChild.height - releasedChild.top)
                    (releasedChild.layoutParams as LayoutParams).topMargin
                else height - (releasedChild.layoutParams as LayoutParams).bottomMargin - releasedChild.height
            // True when the child is nearer the left edge, in which case it settles at
            // paddingLeft; otherwise it settles against the right padding.
            val gravityRight = releasedChild.left < width - releasedChild.width - releasedChild.left
            val left = if (gravityRight) paddingLeft
            else width - paddingRight - releasedChild.width
            dragHelper.settleCapturedViewAt(left, top)

            // Once the delay has passed, the content is aligned to the side the child snapped to
            // and the blur is turned off again.
            postDelayed({
                (releasedChild as TodayPeriodInfoView).apply {
                    setContentGravity(!gravityRight)
                    setBlurEnabled(false)
                }
            }, 300)
            invalidate()
        }
    }
}
