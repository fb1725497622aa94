/*
 * Shows a calendar's month view or year view as child fragments in one container, driven by a
 * radio group. switchFragment hides whichever child is current, then shows the cached instance or
 * creates, adds and caches it the first time, and records it as current. Each switch also reports
 * an analytics event. doBusiness registers with EventBus and shows the month view first;
 * onDestroyView unregisters. A posted event forces the month view and scrolls it to the event's
 * date.
 */
package com.nortalor.flome.ui.calendar

import android.view.View
import androidx.viewbinding.ViewBinding
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.binding.FragmentCalendarBinding
import app.model.DateRecord as SwitchToMonthEvent
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.calendar.dialog.CalendarHelpDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class CalendarFragment : BaseViewBindingFragment<FragmentCalendarBinding>() {
    private var monthFragment: CalendarMonthFragment? = null
    private var yearFragment: CalendarYearFragment? = null
    private var currentFragment: BaseViewBindingFragment<out ViewBinding>? = null

    /**
     * A child is added once and afterwards only hidden or shown, so the two instances and their
     * state survive switching.
     */
    private fun switchFragment(checkedId: Int) {
        childFragmentManager.beginTransaction().apply {
            // The old child must be hidden before currentFragment is reassigned, or both would
            // stay visible in the container. An id matching neither branch leaves the old child
            // hidden and still recorded as current.
            currentFragment?.let { hide(it) }
            when (checkedId) {
                R.id.rbMonth -> {
                    currentFragment = monthFragment?.also { show(it) }
                        ?: CalendarMonthFragment.create(false, false, null).also {
                            // The cache is filled only here, on first creation, so later switches
                            // reuse this instance instead of adding a second one.
                            add(R.id.flCalendarContainer, it).show(it).also { _ ->
                                monthFragment = it
                            }
                        }
                    AnalyticsUtil.reportEvent("calendar", "function", "Month")
                }
                R.id.rbYear -> {
                    currentFragment = yearFragment?.also { show(it) }
                        ?: CalendarYearFragment.newInstance().also {
                            add(R.id.flCalendarContainer, it).show(it).also { _ ->
                                yearFragment = it
                            }
                        }
                    AnalyticsUtil.reportEvent("calendar", "function", "Year")
                }
            }
            // This commit does not throw if state was already saved, but the transaction can then
            // be lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun doBusiness() {
        EventBus.getDefault().register(this)
        // The month view is shown directly, without waiting for the radio group to fire.
        switchFragment(R.id.rbMonth)
        viewBinding.rgDate.setOnCheckedChangeListener { _, checkedId ->
            switchFragment(checkedId)
        }

        viewBinding.ivHelp.setOnClick({ _ ->
            CommonActivity.launch(mContext, CalendarHelpFragment::class.java)
            AnalyticsUtil.reportEvent("calendar", "function", "QuestionAndAnswer")
        })

        // Only the month view can reset; while the year view is current this click does nothing.
        viewBinding.ivToCurrentMonth.setOnClick({ _ ->
            (currentFragment as? CalendarMonthFragment)?.resetToToday()
        })

        viewBinding.ivEditExplain.setOnClick({
            CalendarHelpDialogFragment.newInstance().show(childFragmentManager, "CalendarEditExplainDialog")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The visible child is told the hidden state too, so it can react to the parent being
        // shown or hidden.
        currentFragment?.onHiddenChanged(hidden)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchToMonth(event: SwitchToMonthEvent) {
        // Checking the button fires the change listener only if it was unchecked, so
        // switchFragment is called explicitly as well. A second call just hides and reshows the
        // same child.
        viewBinding.rbMonth.isChecked = true
        switchFragment(R.id.rbMonth)
        // monthFragment is non-null here because the switch above creates it when needed.
        monthFragment?.scrollToDate(event.localDate)
        if (event.isTypeTwo()) {
            monthFragment?.postSelectDate(event.localDate, 200)
        }
    }

    /**
     * Falls back to today while the month view has never been created.
     */
    fun getCurrentDate(): LocalDate = monthFragment?.getCurrentDate() ?: LocalDate.now()

    /**
     * With a measured height of 120 px the bar moves to -120, fully above its slot; leaving edit
     * mode moves it back to 0.
     */
    fun setEditMode(inEdit: Boolean) {
        viewBinding.editTitleBar.visibility = if (inEdit) View.VISIBLE else View.GONE

        // Slide the top bar out of view while editing
        viewBinding.rlTop.animate()
                .translationY(if (inEdit) -1F * viewBinding.rlTop.measuredHeight else 0F)
                .start()
    }

    companion object {
        fun newInstance(): CalendarFragment = CalendarFragment()
    }
}
