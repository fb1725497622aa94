/*
 * Shows a vertically scrolling list of month calendars, starting in January 2000, for one family
 * profile, and switches between a view mode and an edit mode for marking period days. In view mode
 * each month is painted by PeriodCalendarPainter from stateMap, which is loaded from the database
 * by profile id, and tapping a day passes it to recordViewWrap. Edit mode swaps in
 * MarkedCalendarPainter and CalendarMonthMarker, sends taps to the marker, and turns on a
 * back-press callback that offers to save before leaving. EventBus events and the activity's
 * family LiveData trigger reloads. doBusiness must run first because it builds the adapter that
 * later calls use.
 */
package com.nortalor.flome.ui.calendar

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CalendarMonthFragmentBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserFamilyBean
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.calendar.MarkedCalendarPainter
import com.nortalor.flome.wiget.calendar.PeriodCalendarPainter
import app.model.NotificationEvent
import kotlin.math.abs
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class CalendarMonthFragment : BaseViewBindingFragment<CalendarMonthFragmentBinding>(),
    CalendarMonthAdapter.OnMonthSelectListener {

    companion object {
        /**
         * Packs the three launch options into the arguments Bundle; doBusiness reads them back
         * under the same keys, and a null selectDate comes back as null.
         */
        fun create(
            showEditModelOnly: Boolean,
            showAddRecordOnly: Boolean,
            selectDate: LocalDate?
        ) = CalendarMonthFragment().apply {
            arguments = bundleOf(
                "ShowEditModelOnly" to showEditModelOnly,
                "ShowAddRecordOnly" to showAddRecordOnly,
                "selectedDate" to selectDate
            )
        }
    }

    private lateinit var calendarMonthAdapter: CalendarMonthAdapter
    /**
     * Adapter index of the month containing today; set in initCalendarList and used by the "today"
     * button and resetToToday.
     */
    private var currentMonthPosition = 0
    private var showEditModelOnly = false
    private var showAddRecordOnly = false
    private var selectedDate: LocalDate? = null
    private var folkBean: UserFamilyBean? = null
    /**
     * Enables the back-press callback exactly while edit mode is on, so Back only gets intercepted
     * in edit mode.
     */
    private var isEditModel by Delegates.observable(false) { _, _, it ->
        backPressCallback.isEnabled = it
    }

    private val editCalendarPaint by lazy { MarkedCalendarPainter(requireContext()) }
    private val editCalendarHelper by lazy {
        CalendarMonthMarker(
            requireActivity()
        )
    }

    /**
     * Maps each stored state's dateline to its State; reloadStateMap clears and refills this same
     * instance rather than replacing it, so the object handed to the painter stays the one the
     * fragment updates.
     */
    private val stateMap = mutableMapOf<Long, State>()

    private val monthCalendarPaint by lazy {
        PeriodCalendarPainter(requireContext()).apply {
            setStateMap(this@CalendarMonthFragment.stateMap)
        }
    }

    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity())[CalendarActivityViewModel::class.java]
    }

    /**
     * Starts disabled; the isEditModel observer toggles it.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showUnSaveConfirmDialogIfNeed { exitEditMode() }
        }
    }

    override fun doBusiness() {
        EventBus.getDefault().register(this)
        // Passes isInit = true because the adapter does not exist yet at this point, and
        // refreshAdapter would touch the uninitialized lateinit calendarMonthAdapter;
        // refreshAdapter runs below once initCalendarList has built it.
        setFolkBean(activityViewModel.familyData.value, true)
        showEditModelOnly = arguments?.getBoolean("ShowEditModelOnly") ?: false
        showAddRecordOnly = arguments?.getBoolean("ShowAddRecordOnly") ?: false
        selectedDate = arguments?.getSerializable("selectedDate") as LocalDate?

        viewBinding.groupView.visibility = if (showAddRecordOnly) View.GONE else View.VISIBLE

        initCalendarList()
        refreshAdapter()

        viewBinding.textView.setOnClick {
            Log.e("CMD", "今天  $currentMonthPosition")
            scrollToMonth(currentMonthPosition)
            postSelectDate(LocalDate.now())
        }

        with(viewBinding.recordViewWrap) {
            setEditPeriodClickListener {
                enterEditMode()
                AnalyticsUtil.reportEvent("calendar", "function", "EditPeriod")
            }
        }

        with(viewBinding.ovulateText) {
            setOnClick { editCalendarHelper.saveStates { exitEditMode() } }
        }

        with(viewBinding.menstrualText) {
            setOnClick { exitEditMode() }
        }

        initRecordView()

        if (showEditModelOnly) {
            viewBinding.recordViewWrap.setOnClickEditPeriod()
        }

        // Deferred through postSelectDate, so the selection is applied after the list has had time
        // to lay out.
        selectedDate?.run { postSelectDate(this) }
        if (showAddRecordOnly) {
            // post waits until the view has been attached and laid out before opening the record
            // panel.
            viewBinding.recordViewWrap.post {
                viewBinding.recordViewWrap.showRecord(true, true)
            }
        }

        viewLifecycleOwner.run {
            // LiveData delivers its current value on observe, so this can call setFolkBean again
            // right after start; going through the confirm path means a profile switch during
            // unsaved edits first asks to save.
            activityViewModel.familyData.observe(this) {
                setFolkBeanWithConfirm(it)
            }
            requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        }
    }

    /**
     * Swaps in the edit painter and a listener that forwards taps to editCalendarHelper;
     * exitEditMode restores the view painter and this fragment as the listener. The "today" button
     * is always hidden here because isCurrentMonthHidden(true) returns false.
     */
    private fun enterEditMode() {
        isEditModel = true
        with(viewBinding.recordViewWrap) { setEditPeriodVisible(false) }
        viewBinding.textView.visibility = if (isCurrentMonthHidden(true)) View.VISIBLE else View.GONE
        viewBinding.layout.visibility = View.VISIBLE
        viewBinding.recordViewWrap.visibility = View.GONE
        editCalendarHelper.reload()
        editCalendarPaint.setMarkedStates(editCalendarHelper.statusMap)
        calendarMonthAdapter.setCalendarPainter(editCalendarPaint)
        calendarMonthAdapter.listener = object : CalendarMonthAdapter.OnMonthSelectListener {
            override fun onMonthSelect(selectedDate: LocalDate) {
                // The second tip shows only once, on the first tap of today or an earlier day
                // while editing.
                if (selectedDate <= LocalDate.now()) {
                    if (!PrefsUtil.getRecordPeriodFinishTipShowed()) {
                        PrefsUtil.setRecordPeriodFinishTipShowed(true)
                        showRecordPeriodTip(2)
                    }
                }
                editCalendarHelper.onMonthSelect(selectedDate)
            }
        }
        calendarMonthAdapter.notifyDataSetChanged()
        if (context is CalendarActivity) {
            (context as CalendarActivity).updateToolbar(true, "记录月经")
        }
        if (!PrefsUtil.getRecordPeriodStartTipShowed()) {
            PrefsUtil.setRecordPeriodStartTipShowed(true)
            showRecordPeriodTip(1)
        }
    }

    /**
     * When the screen was opened only for editing, leaving edit mode closes the activity instead
     * of returning to view mode.
     */
    private fun exitEditMode() {
        if (showEditModelOnly) {
            requireActivity().finish()
        } else {
            isEditModel = false
            viewBinding.recordViewWrap.setEditPeriodVisible(true)
            viewBinding.textView.visibility =
                if (isCurrentMonthHidden(false)) View.VISIBLE else View.GONE
            viewBinding.layout.visibility = View.GONE
            viewBinding.recordViewWrap.visibility = View.VISIBLE
            calendarMonthAdapter.setCalendarPainter(monthCalendarPaint)
            calendarMonthAdapter.listener = this
            calendarMonthAdapter.notifyDataSetChanged()
            viewBinding.recordViewWrap.notifyData()
            if (requireActivity() is CalendarActivity) {
                (requireActivity() as CalendarActivity).updateToolbar(true, "日历")
            }
            if (requireActivity() is CalendarActivity) {
                (requireActivity() as CalendarActivity).showCalendarTip()
            }
        }
    }

    /**
     * True only while in edit mode and while the helper's isSaving flag is set; it decides whether
     * showUnSaveConfirmDialogIfNeed shows its dialog.
     */
    private fun hasUnsavedChanges() = isEditModel && editCalendarHelper.isSaving

    private fun initRecordView() {
        with(viewBinding.recordViewWrap) {
            setSelectedDateChangeListener {
                // Ignores a date equal to the current one, so repeated reports cause no extra
                // scroll or reselection.
                if (this@CalendarMonthFragment.selectedDate != it) {
                    this@CalendarMonthFragment.selectedDate = it
                    scrollToDate(it)
                    postSelectDate(it)
                }
            }

            // Keeps whichever overlay is active on top: the record panel while it is shown,
            // otherwise the "today" button.
            setOnShowRecordStateListener { isShow ->
                if (isShow) {
                    viewBinding.recordViewWrap.bringToFront()
                } else {
                    viewBinding.textView.bringToFront()
                }
            }
        }
    }

    private fun initCalendarList() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val today = LocalDate.now()
        // Only the month of minDate counts for index maths; plusMonths keeps the day where
        // possible.
        val minDate = LocalDate(2000, 1, today.dayOfMonth)
        val maxDate = today.plusYears(1)
        // months from January 2000 through December of next year
        val diff = (maxDate.year - minDate.year) * 12 + 12 - minDate.monthOfYear
        // For example, five months into the year 24 years after 2000, the position is 24*12 + 5 -
        // 1 = 292; with that year, diff is 25*12 + 11 = 311, giving 312 months (indices 0 to 311).
        currentMonthPosition = (today.year - minDate.year) * 12 + today.monthOfYear - minDate.monthOfYear
        calendarMonthAdapter =
            CalendarMonthAdapter((0..diff).map { minDate.plusMonths(it) }.toMutableList())
                .apply {
                    setCalendarPainter(monthCalendarPaint)
                }
        viewBinding.recyclerView.adapter = calendarMonthAdapter
        scrollToMonth(currentMonthPosition)
        calendarMonthAdapter.listener = this
        // Recomputes the "today" button's visibility on every scroll step, using the current edit
        // flag.
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewBinding.textView.visibility =
                    if (isCurrentMonthHidden(isEditModel)) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Returns false in edit mode. Otherwise it returns true when today's month has no laid-out
     * view, or when its bottom is lower than 1.5 list heights, or when its top is more than half a
     * list height above the top. For example, with height 1000 the bound is 1000/2*3 = 1500,
     * because the integer division runs first.
     */
    private fun isCurrentMonthHidden(isEditModel: Boolean) = !isEditModel &&
            (viewBinding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(
                currentMonthPosition
            )?.run {
                (bottom > viewBinding.recyclerView.height / 2 * 3
                        || (top < 0 && abs(top) > viewBinding.recyclerView.height / 2))
            } ?: true

    private fun refreshSelectedDate() {
        selectedDate?.apply {
            viewBinding.recordViewWrap.setSelectedDate(this)
        }
    }

    /**
     * Uses the same index formula as initCalendarList, with January 2000 as index 0, so a date
     * maps straight to its month row.
     */
    fun scrollToDate(localDate: LocalDate) {
        LocalDate(2000, 1, 1).run {
            scrollToMonth((localDate.year - year) * 12 + localDate.monthOfYear - monthOfYear)
        }
    }

    /**
     * Both calls target the same index; the offset 0 makes that month's top line up with the top
     * of the list.
     */
    private fun scrollToMonth(position: Int) {
        viewBinding.recyclerView.scrollToPosition(position)
        (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position,
            0
        )
    }

    fun getCurrentDate(): LocalDate? = selectedDate

    fun showCustomRecord() {
        viewBinding.recordViewWrap.onCustomRecord()
    }

    /**
     * Reloads the database states for the current profile, then redraws every month.
     */
    fun refreshAdapter() {
        reloadStateMap()
        calendarMonthAdapter.notifyDataSetChanged()
    }

    /**
     * Makes the tapped day the fragment's selection and sends it to the record panel.
     * postSelectDate calls this directly, even in edit mode.
     */
    override fun onMonthSelect(selectedDate: LocalDate) {
        viewBinding.recordViewWrap.setEditPeriodVisible(true)
        this@CalendarMonthFragment.selectedDate = selectedDate
        viewBinding.recordViewWrap.setSelectedDate(selectedDate)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main looper after delay ms (100 by default). It marks the adapter for drawing,
     * highlights the date, and then applies the same selection as a tap.
     */
    fun postSelectDate(localDate: LocalDate, delay: Long = 100L) {
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    calendarMonthAdapter.isDraw = true
                    calendarMonthAdapter.setSelectedDate(localDate)
                    onMonthSelect(localDate)
                },
                delay
            )
    }

    /**
     * All three subscribers take NotificationEvent, so EventBus hands each event to all of them;
     * each one acts only on its own type flag.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun prepareCalendarDataCompleted(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeOne) {
            refreshAdapter()
        }
    }

    /**
     * Has no thread mode, so EventBus calls it on the thread that posted the event.
     */
    @Subscribe
    fun refreshRecordData(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeNone) {
            viewBinding.recordViewWrap.setSelectedDate(selectedDate)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isPrepareRecordDataCompleted(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeFour) refreshAdapter()
    }

    /**
     * A null profile falls back to id 0 and mode 0 for both the painter and the edit helper. The
     * helper reloads right away, while the calendar redraw waits until after initial setup.
     */
    fun setFolkBean(folk: UserFamilyBean?, isInit: Boolean) {
        folkBean = folk
        monthCalendarPaint.setProfileId(folkBean?.id ?: 0)
        monthCalendarPaint.setMode(folkBean?.model ?: 0)
        editCalendarHelper.setFolkId(folkBean?.id ?: 0)
        editCalendarHelper.reload()
        viewBinding.recordViewWrap.setFolkBean(folk)
        if (!isInit) {
            refreshAdapter()
        }
    }

    fun setFolkBeanWithConfirm(bean: UserFamilyBean?) {
        showUnSaveConfirmDialogIfNeed {
            setFolkBean(bean, false)
        }
    }

    fun resetToToday() {
        scrollToMonth(currentMonthPosition)
        postSelectDate(LocalDate.now())
    }

    /**
     * Queries by the current profile id (0 when none). If two states share a dateline, associateBy
     * keeps the last one.
     */
    private fun reloadStateMap() {
        val profileId = folkBean?.id ?: 0
        stateMap.clear()
        stateMap.putAll(
            DbNormalUtils.getInstance().queryAllState(profileId).associateBy {
                it.dateline.toLong()
            }
        )
    }

    /**
     * Pushes the remembered selection back to the record panel on resume, and on being shown again
     * below.
     */
    override fun onResume() {
        super.onResume()
        refreshSelectedDate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshSelectedDate()
        }
    }

    /**
     * Does nothing unless the host is CalendarActivity. Type 1 is the start tip, hidden by any
     * other click. Type 2 is the finish tip: its other-click saves the marks, then hides the tip
     * and opens ImportDataTipDialog. Any other type shows the tip view but sets no text.
     */
    private fun showRecordPeriodTip(type: Int) {
        if (requireActivity() is CalendarActivity) {
            val recordPeriodTipView =
                (requireActivity() as CalendarActivity).getRecordPeriodTipView()
            recordPeriodTipView.visibility = View.VISIBLE
            when (type) {
                1 -> {
                    recordPeriodTipView.setViews("点击选择经期开始的日期", false)
                    recordPeriodTipView.onOtherClickListener = { recordPeriodTipView.visibility = View.GONE }
                }
                2 -> {
                    recordPeriodTipView.setViews("再次点击经期可取消勾选", true)
                    recordPeriodTipView.onOtherClickListener = {
                        editCalendarHelper.saveStates {
                            recordPeriodTipView.visibility = View.GONE
                            ImportDataTipDialog.show(requireActivity().supportFragmentManager)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs actionOnAfter at once when nothing is unsaved; otherwise it defers it behind a dialog
     * that cannot be dismissed by touching outside.
     */
    private fun showUnSaveConfirmDialogIfNeed(actionOnAfter: () -> Unit) {
        if (hasUnsavedChanges()) {
            val tag = "UnSaveConfirm"
            CommonNewDialogFragment().apply {
                setTitle("提示")
                setContent("你还有经期数据没有保存，是否保存？")
                setCancelOnTouchOutside(false)
                // Closing the dialog still runs the action, without saving.
                setCloseCallback { actionOnAfter() }
                // The button labelled "否" (no) runs the action without saving.
                setConfirm("否", true) { actionOnAfter() }
                // The button labelled "是" (yes) saves first and runs the action from the save
                // callback.
                setCancel("是", false) {
                    editCalendarHelper.saveStates { actionOnAfter() }
                }
                show(this@CalendarMonthFragment.childFragmentManager, tag)
            }
        } else {
            actionOnAfter()
        }
    }

}
