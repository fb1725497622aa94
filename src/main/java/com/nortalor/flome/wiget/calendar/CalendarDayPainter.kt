/*
 * Paints one calendar day cell for the calendar library's painter callbacks, with a weekday label
 * stacked above the day number. Extra decoration depends on whether the day is selected and on a
 * cached period status. The today and current-month callbacks both route into drawDay with the
 * selection flag, while disabled and other-month dates draw nothing. Every position is derived on
 * each call from the cell rect through getCircleRect, which the weekday box and the dot also build
 * on, so the pieces stay aligned. The paints are shared fields whose colors are reassigned per
 * cell.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter
import kotlin.math.min
import app.util.ScreenUtil

class CalendarDayPainter(private val context: Context) : CalendarPainter {
    /**
     * Passed with each date to PeriodManager.getCalendarCache. It stays 0 until setCalendarType is
     * called and must be set before a redraw for marks to follow it.
     */
    private var calendarType: Int = 0

    private val bgPaint = createPaint().apply {
        style = Paint.Style.FILL_AND_STROKE
    }
    /**
     * Upper bound of 40dp on both the selected background width and the circle diameter before its
     * inset.
     */
    private val circleSize = dpToPixels(context, 40).toFloat()
    private val todayPaint = createPaint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = context.getColorCompat(R.color.pure_white)
    }
    private val dayPaint = createPaint().apply {
        textSize = dpToPx(context, 14)
    }
    private val weekPaint = createPaint().apply {
        textSize = dpToPx(context, 12)
    }
    private val dotPaint = createPaint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = context.getColorCompat(R.color.lavender)
    }
    private val dotRadius = ScreenUtil.dp2px(2.5f)

    /**
     * Indexed by dayOfWeek minus 1, so the list order must follow dayOfWeek values 1 through 7.
     */
    private val weekdayLabels = listOf("一", "二", "三", "四", "五", "六", "日")

    /**
     * Draw order matters: the background goes down first, the white circle on top of it, then both
     * labels over them, so the text is never hidden.
     */
    private fun drawDay(canvas: Canvas?, curRect: Rect, nDate: NDate, isCurrent: Boolean) {
        val time = DateUtils.toDateline(nDate.localDate.toDate())
        val isMarkedDate = isMarkedDate(time, calendarType)
        if (isCurrent) {
            drawRoundBackground(canvas, curRect, isMarkedDate)
            drawTodayCircle(canvas, curRect)
        }

        dayPaint.color = if (isCurrent) context.getColorCompat(R.color.dusk) else context.getColorCompat(R.color.licorice)
        canvas?.drawText(nDate.localDate.dayOfMonth.toString(), curRect.centerX().toFloat(), getTextBaseline(getCircleRect(curRect), dayPaint), dayPaint)

        weekPaint.color = if (isCurrent) context.getColorCompat(R.color.white) else context.getColorCompat(R.color.graphite)
        canvas?.drawText(weekdayLabels[nDate.localDate.dayOfWeek - 1], curRect.centerX().toFloat(), getTextBaseline(getWeekdayRect(curRect), weekPaint), weekPaint)

        // A selected marked day gets a lavender background instead, so the dot is only drawn for
        // unselected marked days.
        if (isMarkedDate && !isCurrent) {
            drawDot(canvas, curRect)
        }
    }

    private fun drawDot(canvas: Canvas?, curRect: Rect) {
        val circleRect = getCircleRect(curRect)
        // The dot is centred horizontally, with its centre one radius above the circle's bottom
        // edge, so it sits just inside the circle.
        canvas?.drawCircle(circleRect.centerX(), circleRect.centerY() + circleRect.width() / 2 - dotRadius, dotRadius.toFloat(), dotPaint)
    }

    private fun drawTodayCircle(canvas: Canvas?, curRect: Rect) {
        val circleRect = getCircleRect(curRect)
        canvas?.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, todayPaint)
    }

    private fun drawRoundBackground(canvas: Canvas?, curRect: Rect, isMarkDate: Boolean) {
        val roundRect = RectF(curRect)
        // In a cell wider than 40dp, the background is narrowed to a 40dp strip centred
        // horizontally. It always keeps the full cell height.
        if (curRect.width() > circleSize) {
            roundRect.left = curRect.left + (curRect.width() - circleSize) / 2
            roundRect.right = roundRect.left + circleSize
        }
        val radius = curRect.width().toFloat().coerceAtMost(circleSize)
        bgPaint.color = if (isMarkDate) context.getColorCompat(R.color.lavender) else context.getColorCompat(R.color.alabaster)
        canvas?.drawRoundRect(roundRect, radius, radius, bgPaint)
    }

    private fun getTextBaseline(circleRect: RectF, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        // fontMetrics.top is negative, so subtracting half of top plus bottom moves the baseline
        // down to centre the glyphs vertically. For example, top -30 and bottom 8 give centerY +
        // 15 - 4 = centerY + 11.
        return circleRect.centerY() - (fontMetrics.top / 2) - (fontMetrics.bottom / 2)
    }

    private fun getCircleRect(curRect: Rect): RectF {
        // Radius is half the smaller of cell width and 40dp, less 5dp. A 50dp-wide cell gives 20 -
        // 5 = 15dp, a 30dp circle whose bottom sits 5dp above the cell bottom.
        val radius: Float = curRect.width().toFloat().coerceAtMost(circleSize) / 2 - dpToPixels(context, 5)
        val left = curRect.centerX() - radius
        val right = curRect.centerX() + radius
        val bottom = (curRect.bottom - dpToPixels(context, 5)).toFloat()
        return RectF(left, bottom - radius * 2, right, bottom)
    }

    private fun createPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    private fun getWeekdayRect(curRect: Rect): RectF {
        val circleRect = getCircleRect(curRect)
        // The label box is a square resting on the circle's top. Its side is the smaller of the
        // circle diameter and the space between cell top and circle top less 5dp.
        val height: Float = (min((circleRect.top - curRect.top - ScreenUtil.dp2px(5f)),  circleRect.width())).toFloat()
        val x = curRect.centerX().toFloat()

        return RectF(x - height/2, circleRect.top - height, curRect.centerX() + height/2, circleRect.top)
    }

    private fun isMarkedDate(time: Long, type: Int): Boolean {
        val entity = PeriodManager.getCalendarCache(time, type)
        // A missing cache entry counts as unmarked, and only status 11 marks a date.
        return entity != null && entity.status == 11
    }


    fun setCalendarType(type: Int) {
        calendarType = type
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, curRect: Rect, nDate: NDate, isSelected: Boolean) {
        // The selection flag, not the today callback, decides the highlighted look.
        drawDay(canvas, curRect, nDate, isSelected)
    }

    override fun onDrawToday(canvas: Canvas?, curRect: Rect, nDate: NDate, isSelected: Boolean) {
        drawDay(canvas, curRect, nDate, isSelected)
    }

    override fun onDrawDisableDate(canvas: Canvas?, curRect: Rect, nDate: NDate) {

    }

    override fun onDrawNotCurrentMonth(canvas: Canvas?, curRect: Rect, nDate: NDate) {

    }
}
