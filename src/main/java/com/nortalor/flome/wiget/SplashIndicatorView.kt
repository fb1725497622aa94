/*
 * Draws a row of rounded bars, one per page, where the selected bar is wider and uses its own
 * colour. The count, position, sizes and colours come from XML attributes, and the constructor
 * rejects a position outside the count. onMeasure sizes the width from those bar widths and the
 * spacing, and onDraw lays the bars out left to right at the same widths. setViewPager takes the
 * count and position from a ViewPager or ViewPager2 and updates the selection each time paging
 * settles.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels

class SplashIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * One paint is shared by all bars, and onDraw sets its colour before drawing each bar.
     */
    private val circlePaint: Paint = getPaint()

    //选中的颜色
    private var selectedIndicatorColor = 0

    //未选中的颜色
    private var normalIndicatorColor = 0

    //选中状态宽度
    private var selectedIndicatorWidth = 0f

    //普通状态宽度
    private var normalIndicatorWidth = 0f

    //间隔长度
    private var indicatorSpacing = 0f

    //高度
    private var indicatorHeight = 0f
    /**
     * Used as both the x and y corner radius of every bar.
     */
    private var indicatorRadius = 0f

    //当前选中位置
    private var selectedPosition = 0

    //指示器的个数
    private var indicatorNumber = 0
    private fun getPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        return paint
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SplashIndicatorView)
        selectedIndicatorColor =
            typedArray.getColor(
                R.styleable.SplashIndicatorView_sv_selected_color,
                Color.parseColor("#FF8154")
            )
        normalIndicatorColor =
            typedArray.getColor(
                R.styleable.SplashIndicatorView_sv_normal_color,
                Color.parseColor("#66FF8154")
            )
        selectedIndicatorWidth = typedArray.getDimension(
            R.styleable.SplashIndicatorView_sv_selected_width,
            dpToPixels(context, 26).toFloat()
        )
        normalIndicatorWidth = typedArray.getDimension(
            R.styleable.SplashIndicatorView_sv_normal_width,
            dpToPixels(context, 14).toFloat()
        )
        indicatorSpacing = typedArray.getDimension(
            R.styleable.SplashIndicatorView_sv_indicator_spacing,
            dpToPixels(context, 10).toFloat()
        )
        indicatorHeight = typedArray.getDimension(
            R.styleable.SplashIndicatorView_sv_indicator_height,
            dpToPixels(context, 4).toFloat()
        )
        indicatorRadius = typedArray.getDimension(
            R.styleable.SplashIndicatorView_sv_indicator_radius,
            dpToPixels(context, 2).toFloat()
        )
        selectedPosition =
            typedArray.getInteger(R.styleable.SplashIndicatorView_sv_selected_position, 0)
        indicatorNumber =
            typedArray.getInteger(R.styleable.SplashIndicatorView_sv_indicator_number, 5)
        typedArray.recycle()
        // These checks run after recycle on the values just read. With the default count of 5, a
        // position of 5 or more throws, and a count of 0 or less also throws.
        if (selectedPosition >= indicatorNumber) {
            throw IllegalArgumentException("selectedPosition can not ge indicatorNumber!")
        }
        if (indicatorNumber <= 0) {
            throw IllegalArgumentException("indicatorNumber can not le 0!")
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = paddingLeft.toFloat()
        // Centres the bars within the padded height; a 20px view with no padding and 4px bars
        // gives top = 8.
        val top =
            (measuredHeight + paddingTop - paddingBottom - indicatorHeight) / 2
        // Bars are drawn one after another, and each one advances left by its own width plus the
        // spacing, so the wider selected bar shifts every later bar.
        for (i in 0..<indicatorNumber) {
            circlePaint.color =
                if (i == selectedPosition) selectedIndicatorColor else normalIndicatorColor
            val viewLength = if (i == selectedPosition) {
                selectedIndicatorWidth
            } else {
                normalIndicatorWidth
            }
            val rectF = RectF(left, top, left + viewLength, top + indicatorHeight)
            canvas?.drawRoundRect(rectF, indicatorRadius, indicatorRadius, circlePaint)
            left += viewLength + indicatorSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width ignores the spec. It is one selected bar, the rest as normal bars, and the gaps
        // between them; with the defaults that is 26 + 14 × 4 + 10 × 4 = 122dp, plus horizontal
        // padding.
        val widthSize = (paddingLeft + paddingRight
                + (selectedIndicatorWidth + normalIndicatorWidth * (indicatorNumber - 1)
                + (indicatorNumber - 1) * indicatorSpacing).toInt())
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // An exact height is kept; otherwise the height is the bar height plus the vertical
        // padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightSize = indicatorHeight.toInt() + paddingTop + paddingBottom
        }
        setMeasuredDimension(widthSize, heightSize)
    }


    fun setViewPager(viewpager: ViewPager2) {
        val adapter = viewpager.adapter
        // A null adapter counts as 0. With no pages, the view keeps its current count and position
        // and registers no callback.
        val pagerCount = adapter?.itemCount ?: 0
        if (pagerCount > 0) {
            indicatorNumber = pagerCount
            selectedPosition = viewpager.currentItem
            viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // The selection moves only when scrolling goes idle, so it changes after a
                    // swipe settles rather than during the drag.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        selectedPosition = viewpager.currentItem
                        invalidate()
                    }
                }
            })
            // The new count can change the measured width, so a layout is requested rather than
            // just a redraw.
            requestLayout()
        }
    }

    /**
     * Follows the same flow as the ViewPager2 overload, using the older adapter count and listener
     * API.
     */
    fun setViewPager(viewpager: ViewPager) {
        val adapter = viewpager.adapter
        val pagerCount = adapter?.count ?: 0
        if (pagerCount > 0) {
            indicatorNumber = pagerCount
            selectedPosition = viewpager.currentItem
            viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        selectedPosition = viewpager.currentItem
                        invalidate()
                    }
                }
            })
            requestLayout()
        }
    }
}
