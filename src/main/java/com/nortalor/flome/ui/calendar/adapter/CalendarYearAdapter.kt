/*
 * Shows a year as a grid with two kinds of items, chosen by each entity's type: a year header
 * showing the year number, and month cells with an abbreviated month name over a small
 * FloMeMonthCalendar. onAttachedToRecyclerView sizes the items so that a header fills a whole row
 * and a month takes half of one. A tap anywhere in a month's calendar goes to the item click
 * listener. Only taps on the month's own days also record selectedDate, which is applied to month
 * cells the next time they are bound.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.calendar.entity.CalendarYearEntity
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.wiget.calendar.FloMeMonthCalendar
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

class CalendarYearAdapter : BaseRVAdapter<CalendarYearEntity>() {

    companion object {
        const val ITEM_YEAR_TYPE = 17
        const val ITEM_MONTH_TYPE = 34
    }

    var calendarPainter: CalendarPainter? = null

    private var selectedDate: LocalDate? = null

    /**
     * Unknown view types fall back to the year header layout, which matches the full-width span
     * they get below.
     */
    override fun getItemLayoutId(viewType: Int): Int = when (viewType) {
        ITEM_YEAR_TYPE -> {
            R.layout.calendar_year_date_item
        }
        ITEM_MONTH_TYPE -> {
            R.layout.calendar_year_month_item
        }
        else -> {
            R.layout.calendar_year_date_item
        }
    }

    /**
     * Types other than the two constants get the header layout, but onBindItem binds nothing to
     * them.
     */
    override fun getItemViewType(position: Int): Int = getData()[position].type

    @SuppressLint("SetTextI18n")
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        when (getItemViewType(position)) {
            ITEM_YEAR_TYPE -> {
                (holder.getView(R.id.tv_date) as TextView?)?.text = item.localDate.year.toString()
            }
            ITEM_MONTH_TYPE -> {
                holder.itemView.apply {
                    (holder.getView(R.id.tv_month) as TextView?)?.apply {
                        text = item.localDate.run {
                            DateFormatter.formatMonthAbbr(this)
                        }
                    }
                    (holder.getView(R.id.monthCalendar) as FloMeMonthCalendar?)?.apply {
                        initData(
                            item.localDate,
                            300,
                            holder.itemView.context.dpToPixels(24).toInt(),
                            calendarPainter,
                            object : OnClickMonthViewListener {
                                override fun onClickLastMonth(date: LocalDate) {
                                    // The position passed on is the one captured when this cell
                                    // was bound.
                                    getItemClickListener()?.onItemClick(holder.itemView, position)
                                }

                                override fun onClickCurrentMonth(date: LocalDate) {
                                    // No refresh follows this, so the stored date reaches cells
                                    // only when they are rebound.
                                    selectedDate = date
                                    getItemClickListener()?.onItemClick(holder.itemView, position)
                                }

                                override fun onClickNextMonth(date: LocalDate) {
                                    getItemClickListener()?.onItemClick(holder.itemView, position)
                                }
                            }
                        )
                    }
                    // Every month cell that is bound receives the same stored date, with true
                    // passed as the second argument.
                    selectedDate?.let {
                        (holder.getView(R.id.monthCalendar) as FloMeMonthCalendar?)
                            ?.setSelectDate(it, true)
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast requires a GridLayoutManager to be set on the RecyclerView before this adapter
        // is attached.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    ITEM_YEAR_TYPE -> gridLayoutManager.spanCount
                    // With a spanCount of 4, a month takes 2 spans, so two months share a row. An
                    // odd spanCount such as 3 gives 1 span each.
                    ITEM_MONTH_TYPE -> gridLayoutManager.spanCount / 2
                    else -> gridLayoutManager.spanCount
                }
            }
        }
    }
}
