/*
 * Lets the user tap the start day of the last period on a vertical calendar of the last twelve
 * months, or tick "not sure". The choice is stored on the User from the intent as epoch seconds,
 * and the flow moves on to SplashBirthdayActivity. initCalendar builds the month list and a tap
 * listener that records selectedDate and lastPeriodDay, and saveLastPeriodStart reads
 * lastPeriodDay later. So unless the box is ticked, a day must be tapped before Next.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.SplashPeriodStartBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.setOnClick as setClickListener
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.wiget.calendar.SelectedDayPainter
import org.joda.time.LocalDate

class SplashPeriodStartActivity : BaseViewBindingActivity<SplashPeriodStartBinding>() {

    companion object Launcher {
        fun start(context: Context?, user: User?) {
            context?.startActivity(Intent(context, SplashPeriodStartActivity::class.java).apply {
                putExtra("key_user", user)
            })
        }
    }

    private var user: User? = null

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.getSerializableExtra("key_user")?.let {
            user = it as User
        }
    }

    /**
     * Adapter position of the current month, which is the last item; used to scroll there on open.
     */
    private var currentMonthIndex = 0

    /**
     * Last accepted tap, kept so that a rejected future tap can put the adapter's selection back.
     */
    private var selectedDate: LocalDate? = null

    /**
     * Chosen day in seconds since the epoch; 0 means nothing chosen yet, which saving treats as
     * missing.
     */
    private var lastPeriodDay = 0

    private lateinit var calendarMonthAdapter: CalendarMonthAdapter

    override fun doBusiness() {
        // The layout manager must be set before initCalendar, because scrollToMonth casts it to
        // LinearLayoutManager.
        binding.rvMonth
            .layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        initView()
        initCalendar()
    }

    /**
     * 按钮点击
     */
    private fun initView() {
        // 按钮点击
        setClickListener(binding.btnNext) {
            saveLastPeriodStart()
        }
        setClickListener(binding.ivBack) {
            onBackPressed()
        }

        // Hiding the calendar does not clear lastPeriodDay; saving ignores it while the box is
        // checked.
        binding.cbNotSure.setOnCheckedChangeListener { _, isChecked ->
            binding.tvUnknownHint.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.rvMonth.visibility = if (isChecked) View.GONE else View.VISIBLE
            binding.weekBar.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }

    private fun initCalendar() {
        val today = LocalDate.now()
        val start = today.minusYears(1).plusMonths(1)
        val startIndex = (today.year - start.year) * 12 + today.monthOfYear - start.monthOfYear
        val end = today
        // The year and month difference always comes to 11; for example, with today in month 5,
        // start is month 6 of the previous year, giving 12 + 5 − 6 = 11, so the loop adds twelve
        // months, oldest first.
        currentMonthIndex =
            (end.year - start.year) * 12 + end.monthOfYear - start.monthOfYear
        val monthList = arrayListOf<LocalDate>()
        if (startIndex >= 0) {
            for (i in 0..currentMonthIndex) {
                monthList.add(start.plusMonths(i))
            }
        }
        calendarMonthAdapter = CalendarMonthAdapter(monthList).apply {
            setCalendarPainter(SelectedDayPainter(this@SplashPeriodStartActivity))
            gravity = Gravity.END
        }
        binding.rvMonth.adapter = calendarMonthAdapter
        // Opens on the current month, the last item, rather than the oldest one.
        scrollToMonth(currentMonthIndex)

        calendarMonthAdapter.listener = object : CalendarMonthAdapter.OnMonthSelectListener {
            override fun onMonthSelect(selectedDate: LocalDate) {
                // Only future days are rejected; today itself is accepted.
                if (selectedDate <= LocalDate.now()) {
                    this@SplashPeriodStartActivity.selectedDate = selectedDate
                    // Joda's toDate gives midnight of that day in the default time zone; dividing
                    // the milliseconds by 1000 gives seconds, stored as Int.
                    lastPeriodDay = (selectedDate.toDate().time / 1000).toInt()
                } else {
                    // a future date is not allowed, restore the previous selection
                    this@SplashPeriodStartActivity.selectedDate?.let {
                        // If no day was accepted earlier, nothing is restored.
                        calendarMonthAdapter.setSelectedDate(it)
                    }
                }
            }
        }
    }

    private fun scrollToMonth(position: Int) {
        // The second call pins the month's top edge to the top of the list with offset 0.
        binding.rvMonth
            .scrollToPosition(position)
        (binding.rvMonth
            .layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 0)
    }

    private fun saveLastPeriodStart() {
        // Without "not sure", a day must already have been tapped; otherwise a toast is shown and
        // nothing is saved or opened.
        if (!binding.cbNotSure.isChecked && lastPeriodDay == 0) {
            showToast(getString(R.string.lg_last_period_tip))
            return
        }
        // "Not sure" stores 0, the same value that marks no date chosen.
        user?.last_period_start = if (binding.cbNotSure.isChecked) 0 else lastPeriodDay
        SplashBirthdayActivity.start(this, user)
        // The event is reported after navigation has started, with "IAmNotSure" or "Date" as its
        // label.
        AnalyticsUtil.reportEvent(
            "set_last_period_start",
            "set",
            if (binding.cbNotSure.isChecked) "IAmNotSure" else "Date"
        )
    }
}
