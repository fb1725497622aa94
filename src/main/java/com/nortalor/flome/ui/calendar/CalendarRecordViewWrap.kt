/*
 * Combines a week calendar, a horizontal mood list and a record panel, and moves between a
 * collapsed calendar state and an expanded record editor. One scale value from 0 to 1 drives every
 * visual change through setViewParamChange. That value comes from the ValueAnimator in showRecord
 * or from drag callbacks on the record view. Picking a date in the week calendar stores
 * selectedDate, rebuilds the header text and mood list, and reloads the record panel. The record
 * panel's height bounds are measured after layout, so showRecord measures them again if they are
 * still zero.
 */
package com.nortalor.flome.ui.calendar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.CalendarRecordViewWrapBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserFamilyBean
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.adapter.CalendarMoodAdapter
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.view.common.CommonSortDialogFragment
import com.nortalor.flome.wiget.calendar.CalendarDayPainter
import org.joda.time.LocalDate
import calendar.records.RecordsBuilder
import app.util.ResourceHelper
import app.util.ScreenUtil
import app.util.ToastUtils
import java.util.Locale

/**
 * Description: 日历 + 记录视图
 */
class CalendarRecordViewWrap @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated children directly under this
     * ConstraintLayout.
     */
    private val binding = CalendarRecordViewWrapBinding.inflate(LayoutInflater.from(context), this)

    private val moodAdapter: CalendarMoodAdapter by lazy { CalendarMoodAdapter() }
    private var dbUtils = DbNormalUtils.getInstance()

    /**
     * Button geometry: start values are the collapsed round button, end values are the expanded
     * bar. endMargin centres the bar horizontally, e.g. a 1080 px screen and a 540 px bar give a
     * 270 px start margin.
     */
    private val screenW = ScreenUtil.getScreenWidth()
    private val startSize = ScreenUtil.dp2px(40f)
    private val startMargin = ScreenUtil.dp2px(15f)
    private val endWidth = ScreenUtil.dp2px(180f)
    private val endHeight = ScreenUtil.dp2px(50f)
    private val endMargin: Int = (screenW - endWidth) / 2
    /**
     * Both stay 0 until calculateRecordViewHeight runs after the first layout.
     */
    private var recordViewMaxH: Int = 0
    private var recordViewMinH: Int = 0
    /**
     * Set to true once the scale reaches 0.3, or set directly through setShowRecord.
     */
    private var isShowRecord: Boolean = false
    private var selectedDate: LocalDate? = null

    private var onShowRecordStateListener: ((Boolean) -> Unit)? = null
    private var selectedDateChangeListener: ((LocalDate) -> Unit)? = null

    /**
     * Supplies the id and model used as query keys everywhere; null falls back to 0.
     */
    private var mFolkBean: UserFamilyBean? = null

    /**
     * False only between setSelectedDate's jumpDate and the next select callback, so programmatic
     * jumps do not notify selectedDateChangeListener.
     */
    private var isClickedWeekCalendar = true

    /**
     * When true, the button closes the host activity instead of collapsing, the animation has zero
     * duration, and the show-record listener is not called.
     */
    private var isShowAddRecordOnly: Boolean = false

    init {
        // 添加
        binding.button.setOnClickListener {
            // Expanded with the edit_save label opens the sort dialog; expanded with any other
            // label saves; collapsed expands or closes.
            if (isShowRecord) {
                // The label is compared as text; checkedEmptyRecord sets edit_save when the record
                // view is empty.
                if (binding.button.text == ResourceHelper.getString(context, R.string.edit_save)) {
                    // 显示排序弹窗
                    Tools.showDialog(
                        context as OriginActivity,
                        CommonSortDialogFragment.newInstance(
                            sortList = PrefsUtil.getRecordSort(mFolkBean?.id ?: 0, mFolkBean?.model ?: 0)
                        ) { result ->
                            // 更新记录数据
                            PrefsUtil.setRecordSort(
                                result,
                                mFolkBean?.id ?: 0,
                                mFolkBean?.model ?: 0
                            )
                            // Reloads the record panel in the newly saved order; this needs
                            // selectedDate to be non-null.
                            binding.calendarRecordView.loadData(
                                PeriodManager.isBloodStatus(DateUtils.toDateline(selectedDate!!.toDate()), mFolkBean?.id ?: 0),
                                isShowRecord
                            )
                            checkedEmptyRecord()
                        },
                        "dialog"
                    )
                } else {
                    // 保存数据
                    binding.calendarRecordView.saveData(selectedDate == LocalDate.now())
                    // Re-reads the saved state so the header text and mood list match what was
                    // just stored.
                    setWeekCalendarSelectedDate(selectedDate)
                    ToastUtils.postShortToastById(R.string.edit_save_tip)
                    if (isShowAddRecordOnly) {
                        if (context is OriginActivity) {
                            context.finish()
                        }
                    } else {
                        // isShowRecord is true on this path, so the negation collapses the panel.
                        showRecord(!isShowRecord, isShowAddRecordOnly = isShowAddRecordOnly)
                    }
                }
            } else {
                if (isShowAddRecordOnly) {
                    if (context is OriginActivity) {
                        context.finish()
                    }
                } else {
                    // isShowRecord is false on this path, so the negation expands the panel.
                    showRecord(!isShowRecord, isShowAddRecordOnly = isShowAddRecordOnly)
                }
            }
        }
        initMoodsRecyclerView()
        initCalendar()
        binding.calendarRecordView.onViewDrag = ::setViewParamChange
        // Posting defers measuring until the views have real positions and heights.
        binding.calendarRecordView.post { calculateRecordViewHeight() }
    }

    /**
     * Max height is the record view's current height plus the gap between the week calendar's
     * bottom and the record view's top, in screen coordinates. E.g. calendar top 200, height 270,
     * record top 600, height 800 gives 600 - 200 - 270 + 800 = 930. Min height is the height of
     * constraintLayout. Both values are copied into the record view.
     */
    private fun calculateRecordViewHeight() {
        // 获取日历视图距顶部尺寸
        val calendarLoc = IntArray(2)
        binding.weekCalendar.getLocationOnScreen(calendarLoc)
        // 获取记录视图距顶部尺寸
        val recordLoc = IntArray(2)
        binding.calendarRecordView.getLocationOnScreen(recordLoc)
        recordViewMaxH = recordLoc[1] - calendarLoc[1] - binding.weekCalendar.height + binding.calendarRecordView.height
        recordViewMinH = binding.constraintLayout.height
        binding.calendarRecordView.recordViewMaxH = recordViewMaxH
        binding.calendarRecordView.recordViewMinH = recordViewMinH
    }

    /**
     * The button is relabelled only while expanded; setEmpty is called in both states with the
     * current flag.
     */
    internal fun checkedEmptyRecord() {
        if (isShowRecord) {
            binding.button.setText(
                if (binding.calendarRecordView.isEmpty()) R.string.edit_save else R.string.option_delete_record
            )
        }
        binding.calendarRecordView.setEmpty(isShowRecord)
    }

    /**
     * Joda numbers Monday as 1 through Sunday as 7; % 7 + 1 maps Sunday to 1 and Monday to 2 for
     * getWeekdayName. A null date returns an empty string.
     */
    private fun getSelectedDateStr(localDate: LocalDate?): String {
        if (localDate == null) return ""
        return String.format(
            Locale("zh", "CN"),
            "%s  %s",
            DateFormatter.formatMonthDay(localDate.toDate()),
            DateFormatter.getWeekdayName(localDate.dayOfWeek % 7 + 1)
        )
    }

    // 初始化日历
    private fun initCalendar() {
        // Selectable range runs from 2000-01-01 to one year after today.
        val chooseMaxDate = LocalDate.now().plusYears(1)
        val weekCalendar = binding.weekCalendar
        weekCalendar.setDateInterval("2000-01-01", chooseMaxDate.toString("yyyy-MM-dd"))

        weekCalendar.setBackgroundColor(ContextCompat.getColor(weekCalendar.context, R.color.colorWhite))

        val calendarPainter = CalendarDayPainter(weekCalendar.context)
        // mFolkBean is still null during init, so this starts at type 0 until setFolkBean updates
        // the painter.
        calendarPainter.setCalendarType(mFolkBean?.id ?: 0)
        weekCalendar.setCalendarPainter(calendarPainter)

        // Every date change passes through here, whether from a tap or from jumpDate.
        weekCalendar.setOnWeekSelectListener { date, _ ->
            selectedDate = date.localDate
            if (isClickedWeekCalendar) {
                selectedDateChangeListener?.invoke(selectedDate!!)
            }
            // Toolbar shows the formatted date while expanded, and the calendar title while
            // collapsed.
            if (context is CalendarActivity) {
                (context as CalendarActivity).updateToolbar(
                    !isShowRecord,
                    if (isShowRecord) getSelectedDateStr(selectedDate) else ResourceHelper.getString(weekCalendar.context, R.string.calendar)
                )
            }
            setWeekCalendarSelectedDate(selectedDate)
            binding.calendarRecordView.folkBean = mFolkBean
            binding.calendarRecordView.loadData(PeriodManager.isBloodStatus(DateUtils.toDateline(selectedDate!!.toDate()), mFolkBean?.id ?: 0), isShowRecord)
            checkedEmptyRecord()

            // Resets the flag so later taps notify the listener again.
            isClickedWeekCalendar = true
        }
    }

    private fun setWeekCalendarSelectedDate(selectedDate: LocalDate?) {
        if (selectedDate == null) return
        val date = DateUtils.toDateline(selectedDate.toDate())
        val currentPeriod = PeriodManager.findPeriodAt(date, mFolkBean?.id ?: 0)
        // Shows the plain date when no period covers the date or the model is 1; otherwise it
        // appends the day of the period.
        binding.textView.text = if (currentPeriod == null || mFolkBean?.model == 1)
            String.format(
                Locale("zh", "CN"),
                "%s",
                DateFormatter.formatChineseDate(selectedDate.toDate())
            )
        else {
            var day = 0
            currentPeriod.cycle?.let {
                // Day number counts from 1, with values in seconds as the 86400 divisor implies.
                // E.g. the cycle start date gives 1, and two days later gives 3. Without a cycle
                // it stays 0.
                day = ((date - it.start) / (60 * 60 * 24) + 1).toInt()
            }
            String.format(
                Locale("zh", "CN"),
                "%s | %s: %s",
                DateFormatter.formatChineseDate(selectedDate.toDate()),
                context.getString(R.string.menstruation_day),
                context.getString(R.string.calendar_period_day, day.toString())
            )
        }

        // Looks up the stored state by dateline as an Int; if nothing is found, the mood list is
        // cleared.
        val state = dbUtils.queryStateByDateline(date.toInt(), mFolkBean?.id ?: 0)
        if (null != state) {
            moodAdapter.setData(RecordsBuilder.buildRecords(state, mFolkBean?.model ?: 0))
        } else {
            moodAdapter.clear()
        }
        // 设置选中数据
        binding.calendarRecordView.restoreData(selectedDate)
    }

    private fun initMoodsRecyclerView() {
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            it.adapter = moodAdapter
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val lp = (view
                        .layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    // Adds a 15 dp right gap after every item except the last; e.g. with 3 items,
                    // positions 0 and 1 get the gap.
                    outRect.set(
                        0,
                        0,
                        if (lp == moodAdapter.getData().size - 1)
                            0
                        else
                            it.context?.dpToPixels(15)?.toInt() ?: 0,
                        0
                    )
                }
            })
        }
    }

    /**
     * Maps scale linearly between collapsed and expanded values. E.g. at 0.5 the button width is
     * 40 + (180 - 40) * 0.5 = 110 dp, and the margin sits halfway between 15 dp and endMargin.
     */
    private fun setViewParamChange(scale: Float) {
        isShowRecord = scale >= 0.3f
        // The show-record listener is not called in add-only mode.
        if (!isShowAddRecordOnly) {
            onShowRecordStateListener?.invoke(isShowRecord)
        }

        // 编辑按钮调整
        binding.button.apply {
            val lP = layoutParams as ConstraintLayout.LayoutParams
            lP.marginStart = ((endMargin - startMargin) * scale + startMargin).toInt()
            lP.width = ((endWidth - startSize) * scale + startSize).toInt()
            lP.height = ((endHeight - startSize) * scale + startSize).toInt()
            layoutParams = lP
            // Expanded: rectangular background, and checkedEmptyRecord picks the label. Collapsed:
            // elliptical background with no text.
            if (isShowRecord) {
                setBackgroundResource(R.drawable.shape_add_add_rect_red)
                checkedEmptyRecord()
                if (context is CalendarActivity) {
                    (context as CalendarActivity).updateToolbar(false, getSelectedDateStr(selectedDate))
                }
            } else {
                setBackgroundResource(R.drawable.shape_add_add_ellipse)
                text = ""
                if (context is CalendarActivity) {
                    (context as CalendarActivity).updateToolbar(
                        true,
                        ResourceHelper.getString(context, R.string.calendar)
                    )
                }
            }
        }
        // The empty view's alpha stops at 0.9 even at full scale.
        binding.emptyView.alpha = minOf(scale, 0.9f)
        binding.divider.visibility = if (isShowRecord) View.VISIBLE else View.GONE
        // The collapsed-state header fades out as the record views fade in.
        binding.constraintLayout.alpha = 1f - scale

        // 周日历
        binding.weekCalendar.also {
            it.alpha = scale
            val lP = it.layoutParams as ViewGroup.LayoutParams
            // At scale 0 the height is 1 px; otherwise it is 90 dp times scale, e.g. 45 dp at 0.5.
            lP.height = if (0f == scale)
                1
            else
                (ScreenUtil.dp2px(90f) * scale).toInt()
            it.layoutParams = lP
        }

        // 记录视图
        binding.calendarRecordView.also {
            it.alpha = scale
            val lP = it.layoutParams as ConstraintLayout.LayoutParams
            // Never smaller than recordViewMinH. E.g. max 930, min 200 and scale 0.1 give 93,
            // which is raised to 200.
            lP.height = maxOf((recordViewMaxH * scale).toInt(), recordViewMinH)
            it.layoutParams = lP
        }
    }

    fun getOnShowRecordStateListener(): ((Boolean) -> Unit)? {
        return onShowRecordStateListener
    }

    fun getSelectedDateChangeListener(): ((LocalDate) -> Unit)? {
        return selectedDateChangeListener
    }

    fun isShowRecord(): Boolean {
        return isShowRecord
    }

    /**
     * Does nothing until a date has been selected; otherwise it refreshes the header, mood list,
     * record panel and button label.
     */
    fun notifyData() {
        if (selectedDate == null) return
        setWeekCalendarSelectedDate(selectedDate)
        binding.calendarRecordView.loadData(PeriodManager.isBloodStatus(DateUtils.toDateline(selectedDate!!.toDate()), mFolkBean?.id ?: 0), isShowRecord)
        checkedEmptyRecord()
    }

    /**
     * Unlike notifyData, this requires selectedDate to be non-null.
     */
    fun onCustomRecord() {
        binding.calendarRecordView.loadData(PeriodManager.isBloodStatus(DateUtils.toDateline(selectedDate!!.toDate()), mFolkBean?.id ?: 0), isShowRecord)
        checkedEmptyRecord()
    }

    fun setEditPeriodClickListener(onClickListener: OnClickListener) {
        binding.textViewTitle.setOnClick { onClickListener.onClick(it) }
    }

    fun setEditPeriodVisible(isVisible: Boolean) {
        binding.frameLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.spacer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Passes the member to the record view and the day painter, then refreshes all views for the
     * current date.
     */
    fun setFolkBean(bean: UserFamilyBean?) {
        mFolkBean = bean
        binding.calendarRecordView.folkBean = bean
        (binding.weekCalendar.calendarPainter as CalendarDayPainter?)?.setCalendarType(mFolkBean?.id ?: 0)
        notifyData()
    }

    fun setOnClickEditPeriod() {
        // Runs the listener set through setEditPeriodClickListener.
        binding.textViewTitle.performClick()
    }

    fun setOnShowRecordStateListener(onShowRecordStateListener: ((Boolean) -> Unit)?) {
        this.onShowRecordStateListener = onShowRecordStateListener
    }

    fun setSelectedDate(selectedDate: LocalDate?) {
        // Ignores null or the current date; isClickedWeekCalendar is reset in the week calendar's
        // select listener.
        if (selectedDate == null || this.selectedDate == selectedDate) return
        isClickedWeekCalendar = false
        binding.weekCalendar.jumpDate(selectedDate.toString("yyyy-MM-dd"))
    }

    fun setSelectedDateChangeListener(selectedDateChangeListener: ((LocalDate) -> Unit)?) {
        this.selectedDateChangeListener = selectedDateChangeListener
    }

    fun setShowRecord(isShowRecord: Boolean) {
        // Only sets the flag; no layout or animation change follows.
        this.isShowRecord = isShowRecord
    }

    /**
     * Runs after layout and animates scale from 0 to 1 to expand or from 1 to 0 to collapse. In
     * add-only mode the zero duration jumps straight to the end value. selectedDateChangeListener
     * is invoked after the animation starts.
     */
    fun showRecord(isShow: Boolean, isShowAddRecordOnly: Boolean) {
        binding.calendarRecordView.post {
            if (recordViewMaxH == 0) {
                calculateRecordViewHeight()
            }
            this.isShowAddRecordOnly = isShowAddRecordOnly
            binding.calendarRecordView.isShowAddRecordOnly = isShowAddRecordOnly
            val start = if (isShow) 0f else 1f
            ValueAnimator.ofFloat(start, 1f - start).apply {
                duration = if (isShowAddRecordOnly) 0L else 350L
                addUpdateListener { setViewParamChange(it.animatedValue as Float) }
                addListener(RecordAnimatorListener(this@CalendarRecordViewWrap))
                start()
            }
            selectedDate?.let { selectedDateChangeListener?.invoke(selectedDate!!) }
        }
    }

    /**
     * Only the end event is handled: it refreshes the button label and empty state once the final
     * scale has been applied.
     */
    private class RecordAnimatorListener(private val wrap: CalendarRecordViewWrap) :
            Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            wrap.checkedEmptyRecord()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    }
}
