/*
 * Tracks which calendar days are marked as period days while the user edits the calendar, and
 * writes the changes back to the database. reloadStates fills three structures from the database:
 * the stored State objects by dateline, a status per dateline (1 marked, 0 unmarked) and a sorted
 * list of marked datelines. It must run before taps are handled. Each tap arrives through
 * onMonthSelect, which marks one day, marks a run of days, or unmarks through markDate. saveStates
 * later turns every status into a State row on a background thread and posts an EventBus event
 * when done.
 */
package com.nortalor.flome.ui.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.util.SparseArray
import android.util.SparseIntArray
import com.evnotra.lib.utilandview.utils.DateUtil
import app.util.StatusBarUtils
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.CycleUpdateEvent
import app.model.NotificationEvent
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import com.nortalor.flome.wiget.EditCalendarGuideView
import com.nortalor.flome.wiget.calendar.CalendarPaint
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.sql.Date
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

class EditCalendarHelper(
    private val activity: Activity,
    private val editCalendarPaint: CalendarPaint,
    private val calendarMonthAdapter: CalendarMonthAdapter
) : CalendarMonthAdapter.OnMonthSelectListener {
    /**
     * Stored State objects keyed by dateline, so saveStates can tell an existing row from a new
     * one.
     */
    private val states = SparseArray<State>()

    /**
     * Marked datelines in ascending order, so the entries next to a date's index are the nearest
     * earlier and later marked days.
     */
    private val markedDates = ArrayList<Int>()

    /**
     * Status per dateline: 1 is marked and 0 is unmarked; a missing key also reads as 0.
     */
    private val statusArray = SparseIntArray()

    /**
     * Keeps the key with status 0 instead of deleting it, so saveStates still writes the unmarked
     * status to the stored row.
     */
    private fun removeMarked(key: Int) {
        markedDates.remove(key)
        statusArray.put(key, 0)
    }

    /**
     * One day is 86400 dateline units here, since onMonthSelect adds i * 24 * 3600 for each
     * following day.
     */
    private fun markDate(time: Long, isAdd: Boolean) {
        if (isAdd) {
            if (!markedDates.contains(time.toInt())) {
                markedDates.add(time.toInt())
                markedDates.sort()
            }
            statusArray.put(time.toInt(), 1)
        } else {
            // Unmarking today removes today and every later entry, from its index to the end of
            // the sorted list; unmarking any other day removes only that day.
            if (DateUtils.toDateline(Date(DateUtils.currentTimeMillis())).toInt() == time.toInt()) {//取消的是当天，要取消掉本次往后的所有
                val startIndex = markedDates.indexOf(time.toInt())
                if (startIndex != -1) {
                    for (i in markedDates.size - 1 downTo startIndex) {
                        removeMarked(markedDates[i])
                    }
                }
            } else {
                removeMarked(time.toInt())
            }
        }
    }

    /**
     * The guide is shown once: the preference is cleared right after show, not when the button is
     * pressed.
     */
    fun showGuide(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeOne && PrefsUtil.isShowEditCalendarGuide()) {
            val statusBarColor = activity.getColorCompat(2131099741)
            StatusBarUtils.setStatusBarStyle(activity, statusBarColor, statusBarColor, true)
            val msg = activity.getString(R.string.lg_guide_edit_period)
            val msg1 = activity.getString(R.string.lg_edit_period_tips_two)
            val button = activity.getString(R.string.lg_btn_know_it)
            EditCalendarGuideView.create(activity)
                .addCheckedLocation(editCalendarPaint.getGuideLocation())
                .addCheckedHint(msg)
                .addExpectedHint(msg1)
                .setConfirmButton(button) {
                    // Confirming restores the white status bar, ends guide mode in the paint and
                    // redraws the months.
                    it.dismiss()
                    StatusBarUtils.setStatusBarStyle(activity, Color.WHITE, Color.BLACK, true)
                    editCalendarPaint.setGuideMode(false)
                    calendarMonthAdapter.notifyDataSetChanged()
                }
                .show()
            PrefsUtil.setShowEditCalendarGuide(false)
        }
    }

    @SuppressLint("CheckResult")
    fun saveStates(onFinish: Runnable?) {
        Single.create(SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            val needDeleteList = mutableListOf<State>()
            val list = mutableListOf<State>()
            var i = 0
            val size = statusArray.size()
            while (i < size) {
                val key = statusArray.keyAt(i)
                val value = statusArray.valueAt(i)
                // An existing State goes to the database only when its status differs. A dateline
                // without a State gets a new one whose dateline and pk become the key while still
                // zero, and it is cached in states, so a second save updates that object.
                val state = states[key]?.also {
                    if (it.status != value) {
                        it.status = value
                        list.add(it)
                    }
                } ?: State().apply {
                    status = value
                    if (dateline == 0) dateline = key
                    if (0L == pk) pk = key.toLong()
                }.also {
                    states.put(key, it)
                    list.add(it)
                }
                if (1 == state.status) needDeleteList.add(state)
                i++
            }
            // 保存
            DbNormalUtils.getInstance().modify(list)
            // After the write, the cycle parameters are recalculated from the user's folk 0
            // parameters, if any are stored.
            PrefsUtil.getUserInfo()?.getParamByFolkId(0)?.let { PeriodManager.updateCalcParam(it) }
            emitter.onSuccess(true)
        })
            .compose(RxSchedulers.singleTransformer())
            .compose(DialogTransformer(activity))
            .subscribe(
                RunnableConsumer(
                    onFinish
                )
            )
    }

    /**
     * Rebuilds all three structures from the database, discarding unsaved taps, and passes
     * statusArray to the paint.
     */
    fun reloadStates() {
        markedDates.clear()
        markedDates.addAll(DbNormalUtils.getInstance().queryStateExcludeUnMarked()
            .map { it.dateline })
        markedDates.sort()
        states.clear()
        statusArray.clear()
        val list = DbNormalUtils.getInstance().queryAllState()
        for (state in list) {
            states.put(state.dateline, state)
            statusArray.put(state.dateline, state.status)
        }
        editCalendarPaint.setStatusArray(statusArray)
        editCalendarPaint.setGuideMode(PrefsUtil.isShowEditCalendarGuide())
    }

    /**
     * Future dates are ignored. The tapped dateline is inserted into markedDates before the
     * lookup, so its index always exists; nextTime is the earlier neighbour and previousTime the
     * later one, each 0 when there is none.
     */
    override fun onMonthSelect(selectedDate: LocalDate) {
        if (selectedDate > LocalDate.now()) return
        //已选择(标记)的日期
        val time = DateUtils.toDateline(selectedDate.toDate()).toInt()
        val time1 = time.toLong()
        val time2 = DateUtil.timestamp2DateTime(time1)
        val flag = statusArray.get(time1.toInt())
        //是否由未标记变为标记
        val isMarked = flag == 0

        if (!markedDates.contains(time)) {
            markedDates.add(time)
            markedDates.sort()
        }

        val position = markedDates.indexOf(time)
        var nextTime = if (position != 0) markedDates[position - 1] else 0
        var previousTime = if (position != markedDates.size - 1) markedDates[position + 1] else 0

        // A tap on an unmarked day quick-marks getBloodDaysParam(0) days when it keeps a gap to
        // both neighbours. With 5 blood days, a later mark on day 20 gives endTime day 10 and an
        // earlier mark on day 1 gives safeTime day 7. A tap on day 8 or 9 marks five days, while a
        // tap on day 12 marks only itself.
        if (isMarked) {
            //计算可快速标记的时间范围
            val endTime =
                DateUtil.timestamp2DateTime(previousTime.toLong()).minusDays(PeriodManager.getBloodDaysParam(0) - 1 + 6)
            val safeTime =
                DateUtil.timestamp2DateTime(nextTime.toLong()).plusDays(6)

            val canQuickMark =
                when {
                    previousTime == 0 && nextTime == 0 -> true
                    nextTime == 0 -> time2.lt(endTime)
                    previousTime == 0 -> time2.gt(safeTime)
                    else -> time2.gt(safeTime) && time2.lt(endTime)
                }

            if (canQuickMark) {
                //快速标记
                for (i in 0 until PeriodManager.getBloodDaysParam(0)) {
                    markDate(time1 + i * 24 * 3600, true)
                }
            } else {
                //普通标记
                markDate(time1, true)
            }
        } else {
            //普通取消标记
            markDate(time1, false)
        }
    }

    /**
     * Ignores the emitted value; the event is posted before onFinish runs.
     */
    private class RunnableConsumer(private val runnable: Runnable?) : Consumer<Any> {
        override fun accept(aBoolean: Any) {
            EventBus.getDefault().post(CycleUpdateEvent())
            runnable?.run()
        }
    }
}
