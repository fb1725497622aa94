/*
 * A LinearLayoutManager that reports it cannot scroll vertically. It also turns down every request
 * to bring a child rectangle on screen, such as one triggered by focus changes. The four-argument
 * overload delegates to the five-argument one, which always returns false without scrolling.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class FocusNoLayoutManager : LinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean
    ): Boolean {
        return requestChildRectangleOnScreen(parent, child, rect, immediate, false)
    }

    /**
     * With this false, the layout manager ignores vertical drag and fling gestures.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        return false
    }
}
