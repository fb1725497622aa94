/*
 * Calls onDragStop once scrolling has settled, 250 ms after a nested scroll stops or a touch ends,
 * through a main-thread Handler. Each touch event or scroll stop first clears pending messages, so
 * only the last quiet period fires. Detaching clears them as well.
 */
package com.nortalor.flome.ui.opinion

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class MyCoordinatorLayout(context: Context, attributeSet: AttributeSet?) :
    CoordinatorLayout(context, attributeSet) {

    private val handle =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                onDragStop()
            }
        }

    /**
     * Defaults to a no-op, so the layout works without a listener.
     */
    var onDragStop: () -> Unit = {}

    //触摸结束，停止惯性后0.25s回调
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        handle.removeCallbacksAndMessages(null)
        handle.sendEmptyMessageDelayed(1, 250)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch event cancels a pending callback, so it cannot fire while a finger stays down.
        handle.removeCallbacksAndMessages(null)
        if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL)
            handle.sendEmptyMessageDelayed(1, 250)
        return super.onTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        handle.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
