/*
 * Draws a rounded track with a rounded thumb that moves along it as a horizontal RecyclerView
 * scrolls. setupRecyclerView adds a scroll listener that scales each horizontal delta, adds it to
 * mDx and redraws. onDraw paints the track, then paints the thumb shifted by mDx. reset puts the
 * thumb back at 0.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.nortalor.flome.R

class SlideIndicatorView : View {

    val paint = Paint().apply { isAntiAlias = true }
    /**
     * Pixel offset of the thumb, kept as a running sum of scaled scroll deltas.
     */
    var mDx = 0f
    /**
     * Built on first draw, so it keeps the thumbWidth and height of that moment.
     */
    private val thumbRectF = lazy { RectF(0f, 0f, thumbWidth.toFloat(), this.height.toFloat()) }
    var thumbWidth = ScreenUtil.dp2px(context, 25f)
    var thumbColor = Color.parseColor("#7147FF")
    var bgColor = Color.parseColor("#F5F5F5")

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.SlideIndicatorView, defStyleAttr, 0
        )
        bgColor = a.getColor(R.styleable.SlideIndicatorView_sv_bgColor, bgColor)
        // These are read after the property initialisers, so attribute values override the
        // defaults set above.
        thumbWidth = a.getDimensionPixelSize(R.styleable.SlideIndicatorView_sv_thumbWidth, ScreenUtil.dp2px(context, 25f))
        thumbColor = a.getColor(R.styleable.SlideIndicatorView_sv_thumbColor, thumbColor)
        a.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val radius = height / 2f
        // 背景
        paint.color = bgColor
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)

        // thumb
        paint.color = thumbColor
        canvas.save()
        canvas.translate(mDx, 0f)
        canvas.drawRoundRect(thumbRectF.value, radius, radius, paint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        // Non-exact sizes become exactly 90dp wide and 4dp high, while exact sizes pass through
        // unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                ScreenUtil.dp2px(context, 90F), MeasureSpec.EXACTLY
            )
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                ScreenUtil.dp2px(context, 4F), MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    fun reset() {
        mDx = 0f
        invalidate()
    }

    fun setupRecyclerView(view: RecyclerView) {
        val layoutManager = view.layoutManager as LinearLayoutManager?
        if (layoutManager == null || layoutManager.orientation != LinearLayoutManager.HORIZONTAL) {
            // A null or vertical layout manager throws here, before any listener is added.
            throw Throwable("SlideIndicatorView only work with HORIZONTAL LinearLayoutManager RecyclerView")
        }
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Width is 0 before layout, so the view measures itself; measure(0, 0) passes
                // UNSPECIFIED specs, which onMeasure turns into 90dp.
                val viewWidth = if (width != 0) width else {
                    measure(0, 0)
                    measuredWidth
                }
                // The ratio is free track width over scrollable list width. For example, a 270px
                // view, 75px thumb, 1000px range and 400px list give 195 / 600 = 0.325, so a 100px
                // scroll moves the thumb 32.5px.
                val percent =
                    (viewWidth - thumbWidth) / (view.computeHorizontalScrollRange() - view.width)
                        .toFloat()
                mDx += percent * dx
                invalidate()
            }

        })
    }
}
