package com.evnotra.lib.utilandview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Row of dots, one per real page of a looping pager (whose adapter repeats the pages), centred in
 * the view: the current page's dot is white, the others half transparent.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private val spacing = 10 * resources.displayMetrics.density
    private var viewPager: ViewPager? = null
    private var realCount = 0
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = invalidate()
    }

    /**
     * Page n of the pager is real page n % realCount.
     */
    fun setViewPagerAndRealCount(viewPager: ViewPager, realCount: Int) {
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        this.realCount = realCount
        viewPager.addOnPageChangeListener(pageListener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        if (realCount <= 0) return
        val current = pager.currentItem % realCount
        val startX = (width - (realCount - 1) * spacing) / 2
        for (i in 0 until realCount) {
            paint.color = if (i == current) Color.WHITE else Color.argb(128, 255, 255, 255)
            canvas.drawCircle(startX + i * spacing, height / 2f, radius, paint)
        }
    }
}
