/*
 * Watches global layout changes of an activity's content view to report soft-keyboard height and
 * visibility to a callback. registerKeyboardListener attaches an OnGlobalLayoutListener to the
 * first child of android.R.id.content and measures in one of two ways. In full-screen mode it
 * compares the content frame's height with the window's visible frame. Otherwise it compares the
 * root view's height with the visible frame's bottom, minus the gap between the real and usable
 * display sizes that detectKeyboard finds. observeKeyboard and observeKeyboardWithMode only adapt
 * a Kotlin lambda to OnSoftKeyboardChangeListener, and every full-screen registration on one
 * instance shares lastVisibleHeight.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.util.ScreenUtil

class SoftKeyboardUtil {

    /**
     * 软键盘状态
     */
    inner class KeyboardState {
        /**
         * Size of the gap on the side that differs: with orientation 1, x is the width gap and y
         * is the full usable height; with orientation 0, x is the full usable width and y is the
         * height gap.
         */
        var keyboardSize: Point = Point()
        var orientation: Int = 0
        var isVisible: Boolean = false
    }

    /**
     * 获取状态栏高度
     */
    private val barStatusHeight: Int by lazy { ScreenUtil.getStatusBarHeight() }

    /**
     * 获取显示尺寸
     */
    private fun getDisplaySize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().apply {
            wm.defaultDisplay.getSize(this)
        }
    }

    /**
     * 获取真实显示尺寸
     */
    private fun getRealDisplaySize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().apply {
            wm.defaultDisplay.getRealSize(this)
        }
    }

    /**
     * 检测软键盘状态
     */
    private fun detectKeyboard(context: Context): KeyboardState {
        val displaySize = getDisplaySize(context)
        val realDisplaySize = getRealDisplaySize(context)
        val result = KeyboardState()
        // Width is checked first, so when both dimensions differ only the width gap is reported;
        // real 1080x2340 and usable 1080x2214 skip this branch and give keyboardSize (1080, 126)
        // with orientation 0.
        if (displaySize.x < realDisplaySize.x) {
            result.apply {
                keyboardSize = Point(realDisplaySize.x - displaySize.x, displaySize.y)
                orientation = 1
                isVisible = true
            }
        } else if (displaySize.y < realDisplaySize.y) {
            result.apply {
                keyboardSize = Point(displaySize.x, realDisplaySize.y - displaySize.y)
                orientation = 0
                isVisible = true
            }
        } else
            result.apply {
                keyboardSize = Point()
                orientation = 0
                isVisible = false
            }

        return result
    }

    /**
     * 检测软键盘状态
     */
    fun observeKeyboard(
        activity: FragmentActivity,
        listener: (softKeyboardHeight: Int, isShow: Boolean) -> Unit
    ) {
        observeKeyboardWithMode(false, activity, listener)
    }

    private var contentView: View? = null
    private var globalLayoutListener: OnGlobalLayoutListener? = null

    interface OnSoftKeyboardChangeListener {
        fun onSoftKeyBoardChange(softKeyboardHeight: Int, isShow: Boolean)
    }

    /**
     * 软键盘状态变化监听
     * 注意：这里采用获取内容高度的方式，设置当软键盘高度大于内容1/4的情况视为软键盘弹出
     */
    fun registerKeyboardListener(
        isFullScreen: Boolean,
        activity: FragmentActivity,
        listener: OnSoftKeyboardChangeListener
    ) {
        val decorView = activity.window.decorView
        val frame = activity.findViewById<FrameLayout>(android.R.id.content)
        contentView = frame.getChildAt(0)
        // If the content frame has no child yet, contentView is null and no listener is attached.
        contentView?.let { content ->
            content.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                private var keyboardShown = false
                private var keyboardHeight = 0
                private var keyboardY = 0
                override fun onGlobalLayout() {
                    // The listener reference is stored only once a layout pass has run, so
                    // globalLayoutListener stays null until then.
                    globalLayoutListener = this
                    if (isFullScreen) {
                        // 获取顶层内容视图的可视高度,此处获取的是整个内容界面的高度，并非当前界面所占高度
                        val rootViewVisibleHeight = frame.height

                        val rect = Rect()
                        // 获取当前View的可见区域
                        content.getWindowVisibleDisplayFrame(rect)
                        val visibleHeight = rect.bottom - rect.top
                        // 如果上一次的可视区域高度和这一次的不相等，则说明布局变化了
                        if (visibleHeight != lastVisibleHeight) {
                            lastVisibleHeight = visibleHeight
                            // 如果顶层布局高度大于当前布局的可视高度则说明键盘弹出了
                            val softKeyboardHeight = rootViewVisibleHeight - visibleHeight
                            // A change counts as a shown keyboard only above a quarter of the
                            // frame height: frame 2200 and visible 1300 give 900 > 550, which is
                            // reported as 900 minus the status bar height, while a 300-pixel
                            // change is reported as (0, false).
                            val isShow = softKeyboardHeight > rootViewVisibleHeight / 4
                            if (isShow) {
                                // 键盘弹出后高度需要去除状态栏高度
                                listener.onSoftKeyBoardChange(
                                    softKeyboardHeight - barStatusHeight, true
                                )
                            } else
                                listener.onSoftKeyBoardChange(0, false)
                        }
                    } else {
                        val r = Rect()
                        decorView.getWindowVisibleDisplayFrame(r)
                        val screenHeight = decorView.rootView.height
                        val keyboardSize = detectKeyboard(activity)
                        keyboardY = if (keyboardSize.isVisible && keyboardSize.orientation == 0)
                            keyboardSize.keyboardSize.y
                        else 0
                        // With root height 2340, visible bottom 1400 and keyboardY 126, heightDiff
                        // is 940 and keyboardHeight becomes 814; the callback fires only on a
                        // shown or hidden transition, and the hide call passes the last height
                        // measured while shown, not 0.
                        val heightDiff = screenHeight - r.bottom
                        if (heightDiff > keyboardY) {
                            keyboardHeight = heightDiff - keyboardY
                        }
                        if (keyboardShown) {
                            if (heightDiff <= keyboardY) { // 隐藏键盘了
                                keyboardShown = false
                                listener.onSoftKeyBoardChange(keyboardHeight, false)
                            }
                        } else {
                            if (heightDiff > keyboardY) { // 显示了键盘
                                keyboardShown = true
                                listener.onSoftKeyBoardChange(keyboardHeight, true)
                            }
                        }
                    }
                }
            })
        }
    }

    private var lastVisibleHeight: Int = 0

    fun observeKeyboardWithMode(
        isFullScreen: Boolean,
        activity: FragmentActivity,
        listener: (softKeyboardHeight: Int, isShow: Boolean) -> Unit
    ) {
        registerKeyboardListener(
            isFullScreen,
            activity,
            object : OnSoftKeyboardChangeListener {
                override fun onSoftKeyBoardChange(softKeyboardHeight: Int, isShow: Boolean) {
                    listener.invoke(softKeyboardHeight, isShow)
                }
            })
    }

    companion object

}
