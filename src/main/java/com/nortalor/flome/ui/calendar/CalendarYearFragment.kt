/*
 * Shows a scrolling two-column grid of months from January 2000 through December of next year and
 * keeps it in step with the activity's family data. doBusiness builds the month list, attaches the
 * adapter with a StatusDayPainter, and scrolls to the current month. A scroll listener shows or
 * hides the back-to-today text, and tapping that text scrolls back to the current month. Changes
 * to the shared activity view model's family data recolour the cells. Tapping a month cell posts a
 * DateRecord on EventBus.
 */
package com.nortalor.flome.ui.calendar

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CalendarYearFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.adapter.CalendarYearAdapter
import com.nortalor.flome.ui.calendar.entity.CalendarYearEntity
import com.nortalor.flome.wiget.calendar.StatusDayPainter
import app.model.DateRecord
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

class CalendarYearFragment : BaseViewBindingFragment<CalendarYearFragmentBinding>(), BaseRVAdapter.OnItemClickListener {

    /**
     * Adapter index of the current month's entry. initRecyclerView sets it, and both scrolling and
     * the back-to-today check read it.
     */
    private var currentPosition = 0
    private val spanCount = 2

    private val adapter = CalendarYearAdapter()
    private val familyHelper = StatusDayPainter(FloMeApplication.mContext)
    /**
     * Lazily fetched from the hosting activity, so it is the same view model instance that other
     * screens of that activity share.
     */
    private val activityViewModel: CalendarActivityViewModel by lazy { requireActivity().run { ViewModelProvider(this).get(CalendarActivityViewModel::class.java) } }

    companion object {
        fun newInstance() = CalendarYearFragment()
    }

    private fun initRecyclerView() {
        val today = LocalDate.now()
        // The start is always January 2000, with today's day of the month.
        val startDate = LocalDate(2000, 1, today.dayOfMonth)
        val endDate = today.plusYears(1)
        val startYear = startDate.year
        val endYear = endDate.year
        val monthRange = (startYear..endYear)
        // startDate.monthOfYear is always 1, so count works out to (endYear - 2000) * 12 + 11. For
        // example, in 2024 it is 25 * 12 + 11 = 311, and the inclusive loop below then produces
        // 312 months, January 2000 to December 2025.
        val count = ((monthRange.last - monthRange.first) * 12 + 12 - startDate.monthOfYear)
        // Assumes 13 entries per year, one header and twelve months. For March 2024 this gives 24
        // * 13 + 3 = 315: 312 is the 2024 header, 313 is January, and 315 is March.
        currentPosition = ((today.year - startDate.year) * 13 + today.monthOfYear)
        val data = ArrayList<CalendarYearEntity>()
        for (index in 0..count) {
            val localDate = startDate.plusMonths(index)
            // type 17: header entry, added only once; type 34: month entry
            CalendarYearEntity(17, localDate).let { if (it !in data) data.add(it) }
            data.add(CalendarYearEntity(34, localDate))
        }


        viewBinding.recyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
        // Before the observer fires, a missing family value falls back to type 0.
        familyHelper.setCalendarType(activityViewModel.familyData.value?.id ?: 0)
        adapter.calendarPainter = familyHelper
        adapter.addData(data)
        viewBinding.recyclerView.adapter = adapter

        // This must run after the adapter is attached so that the target position exists.
        scrollToCurrentPosition()

        viewBinding.recyclerView.addOnScrollListener(scrollListener)
        adapter.setItemClickListener(this)
        activityViewModel.familyData.observe(viewLifecycleOwner) {
            refreshFamily(it.id)
        }
    }

    private fun scrollToCurrentPosition() {
        viewBinding.recyclerView.scrollToPosition(currentPosition)
        (viewBinding.recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(currentPosition, 0)
    }

    override fun doBusiness() {
        initRecyclerView()

        viewBinding.textView.setOnClick { scrollToCurrentPosition() }
    }


    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Two positions ahead is the next item in the same column of a two-span grid.
            val nextPosition = currentPosition + 2
            val rvLayoutManager = viewBinding.recyclerView.layoutManager as GridLayoutManager
            val nextView = rvLayoutManager.findViewByPosition(nextPosition)
            val currentView = rvLayoutManager.findViewByPosition(currentPosition)
            // Shows the button when neither item is laid out, or when the current month sits in
            // the lower half of the list.
            setBackToTodayVisible(
                    ((currentView == null) && (nextView == null)) || ((currentView != null) && (currentView.top > viewBinding.recyclerView.height / 2))
            )
        }
    }

    fun refreshFamily(folkId: Int) {
        familyHelper.setCalendarType(folkId)
        // A full refresh makes every visible cell repaint with the new calendar type.
        if (adapter.calendarPainter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    fun setBackToTodayVisible(isShow: Boolean) {
        viewBinding.textView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View, position: Int) {
        (adapter.getItem(position) as CalendarYearEntity?)?.let {
            // Header entries (type 17) are ignored.
            if (it.type == 34)
                EventBus.getDefault().post(DateRecord(it.localDate, 1))
        }
    }
}
