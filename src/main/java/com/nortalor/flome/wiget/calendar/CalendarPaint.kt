package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseIntArray
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

/**
 * Painter of the calendar editor: paints days as MarkedCalendarPainter does, from a dateline to
 * status array (status 1 = a period day). In guide mode it keeps where today's cell was drawn, so
 * the guide can point at a day cell.
 */
class CalendarPaint(context: Context) : CalendarPainter {
    private val painter = MarkedCalendarPainter(context)
    private var guideMode = false
    private var guideLocation: Rect? = null

    fun setStatusArray(statusArray: SparseIntArray) {
        painter.setMarkedStates((0 until statusArray.size()).associate {
            statusArray.keyAt(it).toLong() to statusArray.valueAt(it)
        })
    }

    fun setGuideMode(guideMode: Boolean) {
        this.guideMode = guideMode
    }

    fun getGuideLocation(): Rect? = guideLocation

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, rect: Rect, nDate: NDate, isSelect: Boolean) =
        painter.onDrawCurrentMonthOrWeek(canvas, rect, nDate, isSelect)

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, isSelect: Boolean) {
        if (guideMode) guideLocation = Rect(rect)
        painter.onDrawToday(canvas, rect, nDate, isSelect)
    }

    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) =
        painter.onDrawDisableDate(canvas, rect, date)

    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) =
        painter.onDrawNotCurrentMonth(canvas, rect, date)
}
