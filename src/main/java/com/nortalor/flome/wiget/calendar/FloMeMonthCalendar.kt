/*
 * Hosts a single FloMeMonthView inside a frame. initData builds a fresh month view from the given
 * date, type, row height, painter and click listener, and it replaces whatever was shown before.
 * setSelectDate forwards the selection to that view. Until initData has run, monthView is null, so
 * setSelectDate does nothing.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

class FloMeMonthCalendar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var monthView: FloMeMonthView? = null

    fun initData(
        localDate: LocalDate,
        type: Int,
        rowHeight: Int,
        calendarPainter: CalendarPainter?,
        onClickMonthViewListener: OnClickMonthViewListener
    ) {
        // Clearing the frame first keeps at most one month view in it when initData is called more
        // than once.
        removeAllViews()
        addView(
            FloMeMonthView(
                context,
                localDate,
                type,
                rowHeight,
                calendarPainter,
                onClickMonthViewListener
            ).also { monthView = it }
        )
    }

    fun setSelectDate(localDate: LocalDate, isDraw: Boolean) {
        monthView?.setSelectDate(localDate, isDraw)
    }

}
