/*
 * Draws each calendar day as a centred 17dp circle with its day number: lavender with white text
 * when selected, mist with dark text otherwise. The today and current-month callbacks do exactly
 * the same, so today gets no separate look, and disabled or other-month dates draw nothing. Colors
 * are resolved once at construction, while the paints are reused and reconfigured on each draw.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

class SelectedDayPainter(private val context: Context) : CalendarPainter {
    private val circlePaint = createPaint()
    private val ringPaint = createPaint()
    private val textPaint = createPaint()
    private val outlinePaint = createPaint()

    /**
     * Resolved once from the context when the painter is built and kept as plain color ints.
     */
    private val normalCircleColor = context.getColorCompat(R.color.mist)
    private val selectedCircleColor = context.getColorCompat(R.color.lavender)
    private val normalTextColor = context.getColorCompat(R.color.jet)
    private val selectedTextColor = context.getColorCompat(R.color.pure_white)

    override fun onDrawCurrentMonthOrWeek(
        canvas: Canvas?,
        curRect: Rect,
        nDate: NDate,
        isSelected: Boolean,
    ) {
        drawCircleBackground(canvas, curRect, isSelected)
        drawDayNumber(canvas, nDate, curRect, isSelected)
    }

    override fun onDrawToday(
        canvas: Canvas?,
        curRect: Rect,
        nDate: NDate,
        isSelected: Boolean,
    ) {
        drawCircleBackground(canvas, curRect, isSelected)
        drawDayNumber(canvas, nDate, curRect, isSelected)
    }

    override fun onDrawDisableDate(canvas: Canvas?, curRect: Rect, nDate: NDate) {
    }

    override fun onDrawNotCurrentMonth(canvas: Canvas?, curRect: Rect, nDate: NDate) {
    }

    private fun drawCircleBackground(canvas: Canvas?, curRect: Rect, isSelected: Boolean) {
        val circleColor = if (isSelected) selectedCircleColor else normalCircleColor
        // The radius is given in dp and converted to pixels on every draw.
        drawCircle(canvas, curRect, circleColor, 17)
    }

    private fun drawDayNumber(canvas: Canvas?, nDate: NDate, curRect: Rect, isSelected: Boolean) {
        // Text size is set before getTextBaseline reads textPaint's font metrics, because the
        // baseline depends on it.
        textPaint.textSize = dpToPx(context, 16)
        textPaint.color = if (isSelected) selectedTextColor else normalTextColor
        canvas?.drawText(
            nDate.localDate.dayOfMonth.toString(),
            curRect.centerX().toFloat(),
            getTextBaseline(curRect).toFloat(),
            textPaint
        )
    }

    private fun drawCircle(canvas: Canvas?, curRect: Rect, color: Int, radiusDp: Int) {
        circlePaint.style = Paint.Style.FILL_AND_STROKE
        circlePaint.color = color

        val cx = curRect.centerX().toFloat()
        val cy = curRect.centerY().toFloat()
        val radius = dpToPixels(context, radiusDp).toFloat()

        canvas?.drawCircle(cx, cy, radius, circlePaint)
    }

    private fun getTextBaseline(curRect: Rect): Int {
        val fontMetrics = textPaint.fontMetrics
        // Subtracting half of the metrics' top and bottom centres the glyphs on the cell centre.
        // The result is truncated to whole pixels.
        return (curRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2).toInt()
    }

    private fun createPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }
}
