/*
 * Draws a row of weekday labels straight onto the canvas. The padded width is split into one equal
 * cell per label, and each label is centred in its cell. The starting label is read once, at
 * construction, from the NCalendar styled attributes. A type of 300, which is also the fallback,
 * keeps the list order. A type of 301 shifts every label by one and wraps the first label to the
 * end.
 */
package com.nortalor.flome.wiget.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.nortalor.flome.R

/**
 * 星期栏，默认从周日开始。
 */
@SuppressLint("CustomViewStyleable")
class FloMeWeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the value read in init and decides which label each cell gets in onDraw.
     */
    private var type = 300
    private val textPaint: TextPaint = paint.apply {
        textAlign = Paint.Align.CENTER
    }

    private var days = listOf("日", "一", "二", "三", "四", "五", "六")

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NCalendar)
        type = a.getInt(10, 300)
        a.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val weekBarHorizontalSpace = this.measuredWidth - this.paddingRight - this.paddingLeft
        val weekBarHeight = measuredHeight - paddingTop - paddingBottom
        // Cell edges come from integer division of a running product, so rounding leftovers spread
        // across the cells instead of piling into the last one. For example, a width of 703 gives
        // edges at 0, 100, 200, 301, 401, 502, 602 and 703.
        for (index in days.indices) {
            val nextIndex = index + 1
            val cellRect = Rect(
                paddingLeft + weekBarHorizontalSpace * index / days.size,
                paddingTop,
                paddingLeft + weekBarHorizontalSpace * nextIndex / days.size,
                paddingTop + weekBarHeight
            )
            val fontMetrics = textPaint.fontMetrics
            // The baseline is the cell centre minus half of top plus bottom. Because top is
            // negative, this moves the baseline down so the glyph box sits vertically centred in
            // the cell.
            val textBaseY = ((cellRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2)).toInt()
            val day = when (type){
                300->days[index]
                // For 301, the last cell has nextIndex 7, which is past the end, so it wraps to 0.
                // The cells then read labels 1 to 6 and then 0.
                301->days[if(nextIndex > days.size - 1) 0 else nextIndex]
                else->days[index]
            }
            canvas.drawText(
                day,
                cellRect.centerX().toFloat(),
                textBaseY.toFloat(),
                textPaint
            )
        }
    }
}
