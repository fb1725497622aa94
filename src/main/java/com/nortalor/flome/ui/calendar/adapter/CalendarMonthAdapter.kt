/*
 * Lists months as rows, each with a title formatted from the month's date and a FloMeMonthCalendar
 * grid. One selectedDate is shared by all rows. A tap on a day of a row's own month stores that
 * date, tells the listener and rebinds every row, and each bind passes the date into its calendar.
 * calendarPainter and gravity are read only at bind time, so they must be set before items bind.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.wiget.calendar.FloMeMonthCalendar
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

/**
 * @description 日历月份的适配器
 */
class CalendarMonthAdapter(
    data: MutableList<LocalDate>? = null,
    private val rowHeight: Int = 52
) : BaseRVAdapter<LocalDate>(
    data
) {
    private var calendarPainter: CalendarPainter? = null
    var gravity: Int = Gravity.CENTER
    /**
     * Passed as the second argument of setSelectDate on every bind. It is false until the first
     * tap inside a calendar and stays true after that; setSelectedDate does not change it.
     */
    var isDraw = false
    var listener: OnMonthSelectListener? = null

    private var selectedDate: LocalDate? = null

    override fun getItemLayoutId(viewType: Int): Int = R.layout.calendar_month_item

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        // Extra bottom space below the last month
        holder.itemView.setPadding(0, 0, 0, if (position == getData().size - 1) getContext().dpToPixels(76).toInt() else 0)
        holder.getTextView(R.id.text_title)?.apply {
            text = "${item.toDate().let { DateFormatter.formatYearMonth(it) }}"
            gravity = this@CalendarMonthAdapter.gravity
        }
        (holder.getView(R.id.calendar_view) as FloMeMonthCalendar?)?.apply {
            // The row height is given in dp and converted to pixels here. A new listener is
            // attached on every bind, and it captures this adapter's shared state.
            initData(
                item,
                300,
                holder.itemView.context.dpToPixels(rowHeight).toInt(),
                calendarPainter,
                object : OnClickMonthViewListener {
                    override fun onClickLastMonth(date: LocalDate) {}

                    override fun onClickCurrentMonth(date: LocalDate) {
                        selectedDate = date
                        listener?.onMonthSelect(date)
                        isDraw = true
                        // A full refresh is needed so that rows already on screen rebind and show
                        // the new date.
                        notifyDataSetChanged()
                    }

                    override fun onClickNextMonth(date: LocalDate) {}
                }
            )
            // Rows bound before any date has been selected skip this call.
            selectedDate?.let {
                setSelectDate(it, isDraw)
            }
        }
    }

    fun setCalendarPainter(calendarPaint: CalendarPainter) {
        calendarPainter = calendarPaint
    }

    fun setSelectedDate(selectedDate: LocalDate) {
        this.selectedDate = selectedDate
        notifyDataSetChanged()
    }

    fun interface OnMonthSelectListener {
        fun onMonthSelect(selectedDate: LocalDate)
    }

}
