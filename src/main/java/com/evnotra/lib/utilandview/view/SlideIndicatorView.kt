/*
 * Draws a horizontal scroll indicator: a rounded track with a rounded thumb that follows a
 * horizontal RecyclerView. setupRecyclerView adds a layout listener and a scroll listener. The
 * layout listener recomputes factor, the ratio of thumb travel to list scroll range. The scroll
 * listener adds each dx times factor to mDx, the offset onDraw shifts the thumb by. Colors and
 * thumb width come from XML attributes, with defaults. Without exact size specs the view measures
 * 90dp by 4dp.
 */
package com.evnotra.lib.utilandview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.evnotra.lib.utilandview.R

class SlideIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Built up from scroll deltas and never clamped, so it tracks the list only while factor stays
     * the same.
     */
    var mDx = 0f
    var thumbWidth = ScreenUtil.dp2px(context, 25f)
    var thumbColor = Color.parseColor("#7147FF")
    var bgColor = Color.parseColor("#F5F5F5")

    val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * 0.5 holds until the first layout of the list. Zero means the list cannot scroll.
     */
    var factor = 0.5f

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SlideIndicatorView, defStyleAttr, 0)
        bgColor = ta.getColor(R.styleable.SlideIndicatorView_siv_bg_color, Color.parseColor("#F5F5F5"))
        thumbWidth = ta.getDimensionPixelSize(R.styleable.SlideIndicatorView_siv_thumb_width, ScreenUtil.dp2px(context, 25f))
        thumbColor = ta.getColor(R.styleable.SlideIndicatorView_siv_thumb_color, Color.parseColor("#7147FF"))
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height gives fully rounded ends.
        val r = height / 2f

        paint.color = bgColor
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, paint)

        paint.color = thumbColor
        canvas.save()
        canvas.translate(mDx, 0f)
        // When factor is zero or below, the thumb fills the whole track.
        canvas.drawRoundRect(0f, 0f, (if (factor <=0) width else thumbWidth).toFloat(), height.toFloat(), r, r, paint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                if(MeasureSpec.getMode(widthMeasureSpec)!=MeasureSpec.EXACTLY) MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(context, 90f), MeasureSpec.EXACTLY) else widthMeasureSpec,
                if(MeasureSpec.getMode(heightMeasureSpec)!=MeasureSpec.EXACTLY) MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(context, 4f), MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }

    /**
     * Moves the thumb back to the start, e.g. after the list's data is replaced.
     */
    fun reset() {
        // Only the thumb moves; the list's scroll position is not changed.
        mDx = 0f
        invalidate()
    }

    @Throws(Throwable::class)
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // A null manager passes this cast and then fails the orientation check below. A manager
        // that is not a LinearLayoutManager makes the cast itself throw.
        val llm = recyclerView.layoutManager as LinearLayoutManager?

        if (llm?.orientation != RecyclerView.HORIZONTAL) throw Throwable("SlideIndicatorView only work with HORIZONTAL LinearLayoutManager RecyclerView")

        // Recomputed on each layout of the list, since new content or sizes change the scroll
        // range.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // 滑块可移动距离与列表可滚动距离之比
            val scrollable = recyclerView.computeHorizontalScrollRange() - (recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd)
            // Example: the view is 90px, the thumb 25px, and the content 1000px in a 350px inner
            // width. scrollable is 650 and factor is 65/650 = 0.1, so a full 650px scroll moves
            // the thumb 65px, to the end.
            factor = if (scrollable == 0) 0f else (measuredWidth - thumbWidth) / scrollable.toFloat()
            invalidate()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mDx += dx * factor
                invalidate()
            }
        })
    }

}
