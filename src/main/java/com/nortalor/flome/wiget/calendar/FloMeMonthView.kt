package com.nortalor.flome.wiget.calendar

import android.content.Context
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import com.necer.view.MonthView
import org.joda.time.LocalDate

/**
 * One month of the month and year calendars. type is the week's first day, as FloMeWeekBar labels
 * it: 300 Sunday, 301 Monday.
 */
class FloMeMonthView(
    context: Context,
    localDate: LocalDate,
    type: Int,
    rowHeight: Int,
    calendarPainter: CalendarPainter?,
    onClickMonthViewListener: OnClickMonthViewListener
) : MonthView(context, localDate, type, rowHeight, calendarPainter, onClickMonthViewListener)
