/*
 * Paints each day cell of a library calendar for period tracking. A cell can show a selection
 * circle, a status-based decoration and text colour, the day number, a two-digit cycle-day counter
 * in the lower right corner, and a small dot when the day has recorded data. The status and cycle
 * days come from PeriodManager's calendar cache for profileId. The record check reads stateMap,
 * filtered by mode. Every draw reads these three values, so the setters take effect on the next
 * draw. Today gets bold, larger digits and a label above them, while other-month and disabled
 * cells stay blank.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

class PeriodCalendarPainter(private val context: Context) : CalendarPainter {
    private val fillPaint = createPaint()
    private val textPaint = createPaint()
    private val outlinePaint = createPaint()
    private val dashPaint = createPaint()
    private val ringPaint = createPaint()
    private val dotPaint = createPaint()
    /**
     * Right alignment makes the cycle-day text end at its x coordinate, just inside the cell's
     * right edge.
     */
    private val cyclePaint = createPaint().apply {
        typeface = Typeface.DEFAULT
        color = context.getColorCompat(2131099792)
        textSize = dpToPx(context, 9).toFloat()
        textAlign = Paint.Align.RIGHT
    }
    /**
     * Read once when the painter is built, so a later change to the preference does not affect
     * this instance.
     */
    private val showCycleDays = PrefsUtil.getCycleSequenceOpen()
    private var profileId = 0
    private var stateMap: Map<Long, State>? = null
    private var mode: Int = 0

    /**
     * 绘制虚线圆
     */
    private fun drawDashedCircle(canvas: Canvas?, rect: Rect, color: Int, radius: Int) {
        ringPaint.run {
            style = Paint.Style.STROKE
            setColor(color)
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
            ringPaint
        )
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

    /**
     * 获取文字的y坐标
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
     * Equals minus half of top plus bottom, which is the distance from the glyph box's vertical
     * centre down to the baseline. For example, top -10 and bottom 3 give 3.5.
     */
    private fun getTextCenterOffset(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
    }

    /**
     * A day has a record when its State reports data for the current mode, or when any of the
     * listed menstrual fields is set. A null map or a missing day yields false.
     */
    private fun hasRecord(dateKey: Long) = stateMap?.get(dateKey)?.let {
        it.hasRecordData(mode)
                || !TextUtils.isEmpty(it.menstrual_tool_multi)
                || it.menstrual_blood_clot > 0
                || it.dysmenorrhea > 0
    } ?: false

    /**
     * space is 52 dp in pixels divided by 10 with integer division, and it is used as both the
     * dash and the gap. For example, at 156 px it is 15 px. Joda's dayOfWeek 6 (Saturday) stops
     * the line two spaces short of the right edge, 7 (Sunday) starts it two spaces in from the
     * left, and every other day spans the full cell.
     */
    private fun drawDashedUnderline(canvas: Canvas?, rect: Rect, week: Int) {
        val space = dpToPixels(context, 52) / 10
        dashPaint.style = Paint.Style.STROKE
        dashPaint.color = context.getColorCompat(2131099792)
        dashPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                space.toFloat(),
                space.toFloat()
            ), 0f
        )
        dashPaint.strokeWidth = dpToPixels(context, 1).toFloat()
        val path = Path()
        val (startX, endX) = when (week) {
            6 -> rect.left.toFloat() to rect.right.toFloat() - (space * 2)
            7 -> rect.left.toFloat() + (space * 2) to rect.right.toFloat()
            else -> rect.left.toFloat() to rect.right.toFloat()
        }
        // The line is drawn horizontally, 4 dp above the cell bottom.
        path.moveTo(startX, (rect.bottom - dpToPixels(context, 4)).toFloat())
        path.lineTo(endX, (rect.bottom - dpToPixels(context, 4)).toFloat())
        canvas?.drawPath(path, dashPaint)
    }

    /**
     * The icon keeps its native pixel size and is centred horizontally. For a height of 20, it
     * spans from 30 to 10 pixels above the cell bottom.
     */
    private fun drawBitmapIcon(canvas: Canvas?, rect: Rect, res: Int) {
        val bitmap = BitmapFactory.decodeResource(context.resources, res, null)
        val rect1 = Rect(0, 0, bitmap.width, bitmap.height)
        val left = rect.centerX() - bitmap.width / 2
        val right = left + bitmap.width
        val bottom = rect.bottom - bitmap.height / 2
        val top = bottom - bitmap.height
        val rect2 = Rect(left, top, right, bottom)
        // textPaint is passed to drawBitmap, and drawDate sets its colour again afterwards, before
        // drawing the number.
        textPaint.color = context.getColorCompat(2131099914)
        canvas?.drawBitmap(bitmap, rect1, rect2, textPaint)
    }

    private fun drawDate(date: NDate, canvas: Canvas?, rect: Rect, isSelect: Boolean, size: Int) {
        // The selection disc is drawn first, so the 15 dp status circles and the number paint over
        // it and leave a 2 dp rim.
        if (isSelect) {
            drawFilledCircle(canvas, rect, context.getColorCompat(2131099842), 17)
        }
        // This is only the default colour. Most status branches below override it, including on a
        // selected day.
        textPaint.color = if (isSelect) {
            Color.WHITE
        } else {
            context.getColorCompat(2131099731)
        }
        val dateKey = DateUtils.toDateline(date.localDate.toDate())
        // Set when a status decoration is drawn under the number. It later turns the record dot
        // white.
        var hasDot = false
        // A status not listed here, or a missing cache entry, keeps the default colour with no
        // decoration. Status 17 draws nothing when mode is 1.
        when (PeriodManager.getCalendarCache(dateKey, profileId)?.status) {
            11 -> {
                drawFilledCircle(canvas, rect, context.getColorCompat(2131099904), 15)
                textPaint.color = context.getColorCompat(2131099913)
                hasDot = true
            }
            12, 15, 13 -> {
                textPaint.color = context.getColorCompat(2131099761)
            }
            16 -> {
                textPaint.color = context.getColorCompat(2131099792)
                drawDashedUnderline(canvas, rect, date.localDate.dayOfWeek)
            }

            14 -> {
                drawBitmapIcon(canvas, rect, 2131231269)
                textPaint.color = context.getColorCompat(2131099761)
                hasDot = true
            }

            17 -> {
                if (this.mode != 1) {
                    textPaint.color = context.getColorCompat(2131099904)
                    drawDashedCircle(canvas, rect, context.getColorCompat(2131099904), 15)
                    hasDot = true
                }
            }
        }
        // The size is 17 for today and 14 otherwise. It is set before getTextBaselineY reads the
        // metrics.
        textPaint.textSize = dpToPixels(context, size).toFloat()
        canvas?.drawText(
            date.localDate.dayOfMonth.toString(),
            rect.centerX().toFloat(),
            getTextBaselineY(rect).toFloat(),
            textPaint
        )
        // Zero or a missing entry hides the counter. %02d pads to at least two digits, so 5
        // becomes "05".
        val cycleDay = PeriodManager.getCalendarCache(dateKey, profileId)?.cycleDays ?: 0
        if (showCycleDays && cycleDay != 0) {
            val stringDay = String.format("%02d", cycleDay)
            // x sits 1 dp inside the right edge. The baseline is 7 dp above the bottom, raised
            // further by the cycle paint's centre offset.
            canvas?.drawText(
                stringDay,
                rect.right - dpToPixels(context, 1).toFloat(),
                rect.bottom - dpToPixels(context, 7)
                    .toFloat() - getTextCenterOffset(cyclePaint),
                cyclePaint
            )
        }
        // Days with status 14, which carry the icon, get no record dot.
        if (PeriodManager.getCalendarCache(dateKey, profileId)?.status != 14) {
            if (hasRecord(dateKey)) {
                dotPaint.run {
                    style = Paint.Style.FILL_AND_STROKE
                    // The dot is white when a status decoration was drawn beneath it, and a fixed
                    // colour otherwise.
                    color = context.getColorCompat(
                        if (hasDot) {
                            R.color.white
                        } else {
                            2131099933
                        }
                    )
                }
                // A 2 dp dot, centred 14 dp above the cell bottom.
                canvas?.drawCircle(
                    rect.centerX().toFloat(),
                    rect.bottom - dpToPixels(context, 14).toFloat(),
                    dpToPixels(context, 2).toFloat(),
                    dotPaint
                )
            }
        }
    }

    fun setProfileId(id: Int) {
        profileId = id
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setStateMap(stateMap: Map<Long, State>?) {
        this.stateMap = stateMap
    }

    override fun onDrawCurrentMonthOrWeek(
        canvas: Canvas?,
        rect: Rect,
        nDate: NDate,
        isSelect: Boolean
    ) {
        // The typeface is reset because onDrawToday leaves textPaint bold.
        textPaint.typeface = Typeface.DEFAULT
        drawDate(nDate, canvas, rect, isSelect, 14)
    }

    /**
     * Left empty, so cells from other months stay blank.
     */
    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) {
    }

    /**
     * Draws the normal cell with 17 dp digits, then a 10 dp label 16 dp above the cell centre. The
     * label uses a fresh paint, so textPaint is left untouched.
     */
    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, isSelect: Boolean) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDate(nDate, canvas, rect, isSelect, 17)
        canvas?.let {
            val text = context.getString(2131952333)
            val x = rect.centerX().toFloat()
            val y = rect.centerY() - dpToPixels(context, 16).toFloat()
            val todayPaint = createPaint()
            todayPaint.textSize = dpToPx(context, 10).toFloat()
            todayPaint.color = context.getColorCompat(2131099731)
            it.drawText(text, x, y, todayPaint)
        }
    }

    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) {
    }
}
