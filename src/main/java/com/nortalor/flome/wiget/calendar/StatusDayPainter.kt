/*
 * Decorates each calendar day according to a status looked up in PeriodManager's cache for that
 * date and calendarType, then draws the day number on top. drawDayWithStatus chooses, per status,
 * a dashed ring, a filled circle, a bottom-aligned icon, a dashed underline or only a text color.
 * Missing or unmatched statuses fall back to plain charcoal text. The today callback uses a bold
 * 12dp number and the current-month callback a regular 10dp one, while other dates draw nothing.
 * textPaint is shared, so each call resets its typeface, color and size before drawing.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

class StatusDayPainter(private var context: Context) : CalendarPainter {
    private val fillPaint = createPaint()
    private val textPaint = createPaint()
    private val strokePaint = createPaint()
    private val dashedLinePaint = createPaint()  // 虚线画笔
    private val dashedCirclePaint = createPaint()  // 圆圈虚线画笔

    /**
     * Passed to getCalendarCache with each date. Set it before a redraw for the new type to apply.
     */
    private var calendarType = 0

    fun setCalendarType(type: Int) {
        calendarType = type
    }

    private fun drawDashedCircle(canvas: Canvas?, curRect: Rect, color: Int, radiusDp: Int) {
        dashedCirclePaint.style = Paint.Style.STROKE
        dashedCirclePaint.color = color
        // An equal 2dp dash and 2dp gap give an evenly dotted ring, drawn with a 1dp stroke
        // centred on the radius.
        val intervals = floatArrayOf(
            dpToPixels(context, 2).toFloat(),  // 虚线段长度
            dpToPixels(context, 2).toFloat()   // 间隔长度
        )
        dashedCirclePaint.pathEffect = DashPathEffect(intervals, 0f)
        dashedCirclePaint.strokeWidth = dpToPixels(context, 1).toFloat()

        canvas?.drawCircle(
            curRect.centerX().toFloat(),
            curRect.centerY().toFloat(),
            dpToPixels(context, radiusDp).toFloat(),
            dashedCirclePaint
        )
    }

    private fun drawFilledCircle(canvas: Canvas?, curRect: Rect, color: Int, radiusDp: Int) {
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.color = color

        canvas?.drawCircle(
            curRect.centerX().toFloat(),
            curRect.centerY().toFloat(),
            dpToPixels(context, radiusDp).toFloat(),
            fillPaint
        )
    }

    private fun getTextBaseline(curRect: Rect): Int {
        val fontMetrics = textPaint.fontMetrics
        return (curRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2).toInt()
    }

    private fun createPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    private fun drawIconBitmap(canvas: Canvas?, curRect: Rect, drawableRes: Int) {
        val bitmap = BitmapFactory.decodeResource(context.resources, drawableRes, null)
        // The bitmap is drawn at its own pixel size, centred horizontally and resting on the
        // cell's bottom edge, so it is not scaled to fit the cell.
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val left = curRect.centerX() - bitmap.width / 2
        val right = left + bitmap.width
        val bottom = curRect.bottom
        val top = bottom - bitmap.height
        val dst = Rect(left, top, right, bottom)
        canvas?.drawBitmap(bitmap, src, dst, textPaint)
    }

    private fun drawDayWithStatus(nDate: NDate, canvas: Canvas?, curRect: Rect, size: Int) {
        // Reset to the default color first, because textPaint keeps whatever the previous cell
        // set.
        textPaint.color = context.getColorCompat(R.color.charcoal)

        val time = DateUtils.toDateline(nDate.localDate.toDate())
        val entity = PeriodManager.getCalendarCache(time, calendarType)
        val status = entity?.status

        // A null entity gives a null status, which matches no branch and leaves charcoal text with
        // no decoration.
        when(status) {
            17 -> {
                textPaint.color = context.getColorCompat(R.color.lavender)
                drawDashedCircle(canvas, curRect, context.getColorCompat(R.color.lavender), 8)
            }

            11 -> {
                textPaint.color = context.getColorCompat(R.color.white)
                drawFilledCircle(canvas, curRect, context.getColorCompat(R.color.lavender), 8)
            }

            15 -> {
                textPaint.color = context.getColorCompat(R.color.alabaster)
            }

            14 -> {
                // The icon is drawn before the number, so the text lands on top of it.
                drawIconBitmap(canvas, curRect, R.drawable.calendar_status_pregnancy)
                textPaint.color = context.getColorCompat(R.color.alabaster)
            }

            16 -> {
                textPaint.color = context.getColorCompat(R.color.lobelia)
                // One sixth of 24dp is used for both dash and gap. If dpToPixels yields 72 pixels,
                // the gap is 72 / 6 = 12 pixels.
                val gap = dpToPixels(context, 24) / 6  // 虚线间隔
                dashedLinePaint.style = Paint.Style.STROKE
                dashedLinePaint.color = context.getColorCompat(R.color.graphite)
                val effect = DashPathEffect(floatArrayOf(gap.toFloat(), gap.toFloat()), 0f)
                dashedLinePaint.pathEffect = effect
                dashedLinePaint.strokeWidth = dpToPixels(context, 1).toFloat()

                // 创建绘制路径
                val path = Path()
                val dayOfWeek = nDate.localDate.dayOfWeek
                var startX = curRect.left.toFloat()
                var endX = curRect.right.toFloat()
                // For dayOfWeek 7 the line starts two gaps in from the left edge, and for
                // dayOfWeek 6 it ends one gap short of the right edge. Other days span the full
                // cell width.
                when (dayOfWeek) {
                    7 -> startX += gap * 2
                    6 -> endX -= gap
                }
                // The line sits 21dp below the cell's top edge.
                path.moveTo(startX,
                    curRect.top.toFloat() + dpToPixels(context, 21))  // 虚线起点
                path.lineTo(endX, curRect.top.toFloat() + dpToPixels(context, 21))  // 虚线终点

                canvas?.drawPath(path, dashedLinePaint)
            }
        }

        // Size is applied before getTextBaseline reads the font metrics. The number is drawn last
        // so it appears over any circle, icon or line.
        textPaint.textSize = dpToPixels(context, size).toFloat()
        canvas?.drawText(
            nDate.localDate.dayOfMonth.toString(),
            curRect.centerX().toFloat(),
            getTextBaseline(curRect).toFloat(),
            textPaint
        )
    }

    override fun onDrawCurrentMonthOrWeek(
        canvas: Canvas?,
        curRect: Rect,
        nDate: NDate,
        isSelected: Boolean,
    ) {
        // Set on every call because textPaint is shared with the today callback, which switches it
        // to bold.
        textPaint.typeface = Typeface.DEFAULT
        drawDayWithStatus(nDate, canvas, curRect, 10)
    }

    override fun onDrawToday(
        canvas: Canvas?,
        curRect: Rect,
        nDate: NDate,
        isSelected: Boolean,
    ) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDayWithStatus(nDate, canvas, curRect, 12)
    }

    override fun onDrawDisableDate(canvas: Canvas?, curRect: Rect, nDate: NDate) {
    }

    override fun onDrawNotCurrentMonth(canvas: Canvas?, curRect: Rect, nDate: NDate) {
    }
}
