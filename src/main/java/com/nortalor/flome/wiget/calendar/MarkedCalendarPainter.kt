/*
 * Paints each day cell of a library month or week view as a circle with the day number on top, in
 * a dashed-ring or filled style with different colours. The library calls onDrawToday or
 * onDrawCurrentMonthOrWeek for each cell. Both set the typeface and then hand off to drawDate,
 * which looks up the day's state in markedStates and compares the date with today to pick a style.
 * Cells outside the current month and disabled dates are left blank. There is one shared Paint per
 * role, so each helper sets the colour and style it needs before drawing.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

class MarkedCalendarPainter(private val context: Context) : CalendarPainter {

    private val fillPaint = createPaint()
    private val textPaint = createPaint()
    private val ringPaint = createPaint()
    private val outlinePaint = createPaint()
    private val dashedPaint = createPaint()

    /**
     * Keys are DateUtils.toDateline values. The map is read on every draw, so a new
     * map shows on the next redraw.
     */
    private var markedStates: Map<Long, Int> = emptyMap()

    /**
     * Radius and text size are in dp and are converted to pixels on every draw.
     */
    private val circleRadius = 17
    private val textSize = 14

    private fun drawDashedCircle(canvas: Canvas?, rect: Rect, color: Int, radius: Int) {
        dashedPaint.run {
            style = Paint.Style.STROKE
            setColor(color)
            // The dash and the gap are both 4 dp. A 17 dp ring has a circumference of about 107
            // dp, which gives roughly 13 dash-and-gap pairs.
            pathEffect =
                DashPathEffect(
                    floatArrayOf(
                        dpToPixels(context, 4).toFloat(),
                        dpToPixels(context, 4).toFloat()
                    ), 0f
                )
            strokeWidth = dpToPixels(context, 1).toFloat()
        }
        canvas?.drawCircle(
            (rect.centerX()).toFloat(),
            (rect.centerY()).toFloat(),
            dpToPixels(context, radius).toFloat(),
            dashedPaint
        )
    }

    private fun drawRingedDate(canvas: Canvas?, rect: Rect, date: NDate) {
        drawDashedCircle(canvas, rect, context.getColorCompat(2131099904), circleRadius)
        drawDayNumber(canvas, rect, context.getColorCompat(2131099744), textSize, date)
    }

    private fun drawFutureDate(canvas: Canvas?, rect: Rect, date: NDate) {
        drawFilledCircle(canvas, rect, context.getColorCompat(2131099867), circleRadius)
        drawDayNumber(canvas, rect, context.getColorCompat(2131099789), textSize, date)
    }

    private fun drawRingedFutureDate(canvas: Canvas?, rect: Rect, date: NDate) {
        drawFilledCircle(canvas, rect, context.getColorCompat(2131099904), circleRadius)
        drawDayNumber(canvas, rect, context.getColorCompat(2131099913), textSize, date)
    }

    private fun drawPastDate(canvas: Canvas?, rect: Rect, date: NDate) {
        drawFilledCircle(canvas, rect, context.getColorCompat(2131099867), circleRadius)
        drawDayNumber(canvas, rect, context.getColorCompat(2131099744), textSize, date)
    }

    private fun drawFilledCircle(canvas: Canvas?, rect: Rect, color: Int, radius: Int) {
        fillPaint.run {
            style = Paint.Style.FILL_AND_STROKE
            setColor(color)
        }
        canvas?.drawCircle(
            rect.centerX().toFloat(), rect.centerY().toFloat(),
            dpToPixels(context, radius).toFloat(), fillPaint
        )
    }

    private fun drawDayNumber(canvas: Canvas?, rect: Rect, color: Int, sizeDp: Int, date: NDate) {
        textPaint.color = color
        textPaint.textSize = dpToPx(context, sizeDp).toFloat()
        canvas?.drawText(
            date.localDate.dayOfMonth.toString(),
            rect.centerX().toFloat(),
            getTextBaselineY(rect).toFloat(),
            textPaint
        )
    }

    /**
     * Reads the metrics of the text size set just before in drawDayNumber, so that size must
     * already be in place when this is called.
     */
    private fun getTextBaselineY(rect: Rect): Int {
        val fontMetrics = textPaint.fontMetrics
        return (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2).toInt()
    }

    private fun createPaint() = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Only state 1 gets the ring styles. Any other value, or no entry at all, falls through to the
     * plain future or past style. isSelected does not change what is drawn.
     */
    private fun drawDate(date: NDate, canvas: Canvas?, rect: Rect, isSelected: Boolean) {
        val dateKey = DateUtils.toDateline(date.localDate.toDate())
        // compareTo above 0 means strictly after today, so today itself takes the non-future
        // branch.
        val isFuture = date.localDate.compareTo(LocalDate.now()) > 0

        val state = markedStates[dateKey]

        when {
            state == 1 -> {
                if (isFuture) {
                    drawRingedDate(canvas, rect, date)
                } else {
                    drawRingedFutureDate(canvas, rect, date)
                }
            }
            isFuture -> {
                drawFutureDate(canvas, rect, date)
            }
            else -> {
                drawPastDate(canvas, rect, date)
            }
        }
    }

    /**
     * The map is stored as given, replacing the previous one. This setter does not start a redraw
     * itself.
     */
    fun setMarkedStates(markedStateArray: Map<Long, Int>) {
        this.markedStates = markedStateArray
    }

    override fun onDrawCurrentMonthOrWeek(
        canvas: Canvas?,
        rect: Rect,
        nDate: NDate,
        isSelect: Boolean
    ) {
        // The typeface is reset here because onDrawToday leaves textPaint bold, and without the
        // reset later cells would inherit it.
        textPaint.typeface = Typeface.DEFAULT
        drawDate(nDate, canvas, rect, isSelect)
    }

    /**
     * Left empty, so days from adjacent months show as blank cells.
     */
    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) {

    }

    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) {
    }

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, isSelect: Boolean) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDate(nDate, canvas, rect, isSelect)
    }
}
