/*
 * Asks for the start day of the last period on a calendar of the past twelve months. A checkbox
 * lets the user say they are not sure, which hides the calendar and week bar. Day taps update
 * selectedDate and selectedTimestamp. The button then validates them, stores lastPeriodStart and
 * asks the hosting InitUserInfoActivity to advance. doBusiness wires the button and checkbox
 * before building the calendar.
 */
package com.nortalor.flome.ui.init

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InitPeriodStartFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText as showFragmentToastText
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.wiget.calendar.SelectedDayPainter
import org.joda.time.LocalDate

class InitPeriodStartFragment : BaseViewBindingFragment<InitPeriodStartFragmentBinding>() {

    private lateinit var calendarMonthAdapter: CalendarMonthAdapter
    private var currentMonthPosition: Int = 0
    /**
     * Seconds since the epoch at the start of the selected day in the default time zone; 0 means
     * no valid day has been picked yet.
     */
    private var selectedTimestamp = 0
    private var selectedDate: LocalDate? = null
    var lastPeriodStart = 0
        private set

    private fun initCalendar() {
        val currentDate = LocalDate.now()
        // Months shown: the last twelve, ending with the current month
        val startDate = currentDate.minusYears(1).plusMonths(1)
        // Always 11 for twelve months. For a date in mid-March, startDate is mid-April of the year
        // before, so index = 1 * 12 + 3 - 4 = 11. The same value becomes currentMonthPosition, the
        // last list item.
        val index =
            (currentDate.year - startDate.year) * 12 + currentDate.monthOfYear - startDate.monthOfYear
        currentMonthPosition =
            (currentDate.year - startDate.year) * 12 + currentDate.monthOfYear - startDate.monthOfYear
        val dates = ArrayList<LocalDate>().also { list ->
            if (index >= 0) {
                for (i in 0..index) {
                    list.add(startDate.plusMonths(i))
                }
            }
        }
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        calendarMonthAdapter = CalendarMonthAdapter(dates).apply {
            setCalendarPainter(SelectedDayPainter(requireContext()))
            gravity = Gravity.CENTER
        }
        viewBinding.recyclerView.adapter = calendarMonthAdapter
        scrollCalendarTo(currentMonthPosition)
        calendarMonthAdapter.listener = object : CalendarMonthAdapter.OnMonthSelectListener {
            override fun onMonthSelect(selectedDate: LocalDate) {
                // Today and earlier days are accepted. A future day is rejected, and when there is
                // no earlier pick, selectedTimestamp stays 0.
                if (selectedDate <= LocalDate.now()) {
                    this@InitPeriodStartFragment.selectedDate = selectedDate
                    selectedTimestamp = (selectedDate.toDate().time / 1000).toInt()
                } else {
                    // Future dates are not allowed: restore the previous selection
                    this@InitPeriodStartFragment.selectedDate?.also {
                        calendarMonthAdapter.setSelectedDate(it)
                    }
                }
            }
        }
    }

    private fun initView() {
        viewBinding.button.setOnClick { saveLastPeriodStart() }
        viewBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.tertiaryText.visibility = if (isChecked) View.VISIBLE else View.GONE
            viewBinding.recyclerView.visibility = if (isChecked) View.GONE else View.VISIBLE
            viewBinding.weekBar.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }

    private fun scrollCalendarTo(position: Int) {
        viewBinding.recyclerView.scrollToPosition(position)
        (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    private fun saveLastPeriodStart() {
        AnalyticsUtil.reportEvent(
            "set_last_period_start",
            "set",
            if (viewBinding.checkBox.isChecked) "IAmNotSure" else "Date"
        )
        // Without the checkbox a day must have been picked. Otherwise a tip is shown and the page
        // does not advance.
        if (!viewBinding.checkBox.isChecked && selectedTimestamp == 0) {
            showFragmentToastText(getString(R.string.lg_last_period_tip))
            return
        }
        // 0 is stored when the user ticked the not-sure box.
        lastPeriodStart = if (viewBinding.checkBox.isChecked) 0 else selectedTimestamp
        (requireActivity() as? InitUserInfoActivity)?.goNext()
    }

    override fun doBusiness() {
        initView()
        initCalendar()
    }
}
