/*
 * Full-screen editor listing one month per row, from the start month up to two months past the
 * current one. All rows share one CalendarPaint. EditCalendarHelper loads states before the list
 * is shown, handles the adapter's events, and saves on Save, after which the result is set to OK.
 * Closing while this is the task root opens MainActivity.
 */
package com.nortalor.flome.ui.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.ActivityEditCalendarBinding
import app.model.NotificationEvent
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.ui.calendar.dialog.CalendarHelpDialogFragment
import com.nortalor.flome.wiget.calendar.CalendarPaint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate

/**
 * des:编辑日历AC
 */
class EditCalendarActivity : BaseViewBindingActivity<ActivityEditCalendarBinding>() {
    /**
     * Position of the current month in the list; the "my period month" button and the initial
     * scroll both use it.
     */
    private var monthIndex = 0

    private val editCalendarPaint by lazy { CalendarPaint(this) }
    /**
     * This lazy value reads the lateinit adapter when it is first touched. It must not be used
     * before setupMonthList assigns calendarMonthAdapter.
     */
    private val editCalendarHelper by lazy { EditCalendarHelper(this, editCalendarPaint, calendarMonthAdapter) }
    private lateinit var calendarMonthAdapter: CalendarMonthAdapter

    private fun setupMonthList() {
        val endDate = LocalDate.now()
        // First month of the list is January 2000
        val startDate = LocalDate(2000, 1, endDate.dayOfMonth)

        // Example: if today is 2 years and 3 months after the start, the distance is 27 and
        // monthCount is 29. Repeating 30 times makes rows 0 to 29, so row 27 is today's month and
        // two later months follow.
        val monthCount = run {
            val yearDis = endDate.year - startDate.year
            val monthDis = endDate.monthOfYear - startDate.monthOfYear

            yearDis * 12 + monthDis
        } + 2

        // Row i holds startDate.plusMonths(i), so this same distance is the current month's row.
        monthIndex = run {
            val yearDis = endDate.year - startDate.year
            val monthDis = endDate.monthOfYear - startDate.monthOfYear

            yearDis * 12 + monthDis
        }

        val fullData = mutableListOf<LocalDate>().apply {
            repeat(monthCount + 1) {
                add(startDate.plusMonths(it))
            }
        }

        binding.rvMonth.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        calendarMonthAdapter = CalendarMonthAdapter(fullData)

        // This first touch creates the helper, which needs the adapter assigned just above.
        editCalendarHelper.reloadStates()
        calendarMonthAdapter.setCalendarPainter(editCalendarPaint)
        binding.rvMonth.adapter = calendarMonthAdapter

        // The delay lets the RecyclerView attach the adapter before scrolling.
        Handler().postDelayed({
            scrollToMonth(monthIndex)
        }, 50)

        calendarMonthAdapter.listener = editCalendarHelper
    }

    private fun scrollToMonth(index: Int) {
        binding.rvMonth.scrollToPosition(index)
        (binding.rvMonth.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    override fun doBusiness() {
        EventBus.getDefault().register(this)
        setupMonthList()

        binding.ivBack.setOnClick({
            finish()
        })

        binding.tvSave.setOnClick({
            // The result and finish run only when the helper invokes this callback after saving.
            editCalendarHelper.saveStates(Runnable {
                setResult(Activity.RESULT_OK)
                finish()
            })
        })

        binding.ivMyPeriodMonth.setOnClick({
            scrollToMonth(monthIndex)
        })

        binding.ivHelp.setOnClick({
            CalendarHelpDialogFragment.newInstance().show(supportFragmentManager, "CalendarEditExplainDialog")
        })
    }

    override fun finish() {
        // Opening MainActivity here keeps the user in the app when nothing sits below this
        // activity.
        if (isTaskRoot) {
            MainActivity.start(this)
        }
        super.finish()

        overridePendingTransition(R.anim.stay, R.anim.act_slide_exit)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super usually calls finish, which already opens MainActivity; isFinishing prevents a
        // second launch.
        if (isTaskRoot && !isFinishing) {
            MainActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.act_slide_enter, R.anim.stay)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so the guide is shown on the posting thread.
     */
    @Subscribe
    fun prepareDummyCompleted(event: NotificationEvent) {
        editCalendarHelper.showGuide(event)
    }

    companion object {
        fun start(context: Context?) {
            context?.let {
                val starter = Intent(it, EditCalendarActivity::class.java)
                it.startActivity(starter)
            }
        }

        /**
         * The caller receives RESULT_OK only after a successful Save; Back finishes without
         * setting it.
         */
        fun startForResult(activity: Activity?, requestCode: Int) {
            activity?.let {
                val intent = Intent(it, EditCalendarActivity::class.java)
                it.startActivityForResult(intent, requestCode)
            }
        }
    }
}
