/*
 * Keeps the in-memory marks of a calendar for one folkId and writes them back to the database.
 * reload fills a sorted list of marked datelines and a map from every stored dateline to its
 * status. onMonthSelect is the month adapter's callback: it edits both collections through
 * applyMark and clearStatus, where marking writes 1 and clearing writes 0. saveStates then sends
 * statusMap to the database inside a Single. isSaving turns true on any tap on today or an earlier
 * day, and turns false after reload or after a save finishes.
 */
package com.nortalor.flome.ui.calendar

import android.app.Activity
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import app.util.DateFormatter.timestamp2DateTime
import app.model.HomeDecorateEvent
import app.model.StateEvent
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.sql.Date
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

class CalendarMonthMarker(
    private val activity: Activity,
    private var folkId: Int = 0
) : CalendarMonthAdapter.OnMonthSelectListener {

    /**
     * Marked datelines in ascending order. The neighbour lookup in onMonthSelect relies on this
     * order, so every insert is followed by a sort.
     */
    private val markedStateTimes = mutableListOf<Long>()
    val statusMap = mutableMapOf<Long, Int>()

    private fun clearStatus(timestamp: Long) {
        // The key is set to 0 rather than removed, so saveStatesInBackground still sees the day
        // and overwrites its stored status.
        markedStateTimes.remove(timestamp)
        statusMap[timestamp] = 0
    }

    /**
     * With isInput true, adds the day to the list if absent and sets its status to 1. With false,
     * it clears only that day. The exception is when the day is today's dateline and is in the
     * list: then today and every later marked day are cleared.
     */
    private fun applyMark(timestamp: Long, isInput: Boolean) {
        if (!isInput) {
            val today = DateUtils.toDateline(Date(DateUtils.currentTimeMillis())).toInt()
            if (today == timestamp.toInt()) {
                val index = markedStateTimes.indexOf(timestamp)
                if (index != -1) {
                    // 清除末尾的标记
                    for (i in markedStateTimes.size - 1 downTo index)
                        // Walks from the last index down, so each removal leaves the lower indices
                        // still to visit unchanged.
                        clearStatus(markedStateTimes[i])
                }
            } else
                clearStatus(timestamp)
        } else {
            if (!markedStateTimes.contains(timestamp)) {
                markedStateTimes.add(timestamp)
                markedStateTimes.sort()
            }
            statusMap[timestamp] = 1
        }
    }

    /**
     * Writes only differences: stored rows whose status differs from statusMap are updated, days
     * with no row become new State rows, and unchanged rows are skipped. If several stored rows
     * share a dateline, associateBy keeps the last one.
     */
    private fun saveStatesInBackground(emitter: SingleEmitter<Boolean>) {
        val existing = DbNormalUtils.getInstance()
            .queryAllState(folkId)
            .associateBy { it.dateline.toLong() }
        val pendingStates = mutableListOf<State>()
        statusMap.forEach { (timestamp, status) ->
            val existingState = existing[timestamp]
            if (existingState != null) {
                if (existingState.status != status) {
                    existingState.status = status
                    pendingStates += existingState
                }
            } else {
                pendingStates += State(folkId, timestamp).apply {
                    this.folk_id = folkId
                    this.status = status
                    this.dateline = timestamp.toInt()
                }
            }
        }
        DbNormalUtils.getInstance().modify(pendingStates)
        EventBus.getDefault().post(StateEvent())
        PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)
            ?.let { PeriodManager.updateCalcParam(it, folkId) }
        SyncService.start(FloMeApplication.mContext)
        emitter.onSuccess(true)
    }

    private fun onSaveFinished(doOnFinish: Runnable?, result: Boolean?) {
        isSaving = false
        EventBus.getDefault().post(HomeDecorateEvent())
        doOnFinish?.run()
    }

    var isSaving = false
        get() = field
        private set

    /**
     * Both collections come from the current folkId. Cleared days keep a 0 entry in statusMap but
     * are left out of the marked list.
     */
    fun reload() {
        markedStateTimes.clear()
        markedStateTimes += DbNormalUtils.getInstance()
            .queryStateExcludeUnMarked(folkId).map { it.dateline.toLong() }
        markedStateTimes.sort()
        statusMap.clear()
        val all = DbNormalUtils.getInstance().queryAllState(folkId)
        for (state in all) statusMap[state.dateline.toLong()] = state.status
        isSaving = false
    }

    /**
     * Save all states
     */
    fun saveStates(doOnFinish: Runnable?) {
        // The background work goes through RxSchedulers.singleTransformer and a DialogTransformer
        // bound to the activity. Success ends in onSaveFinished, which clears isSaving, posts
        // HomeDecorateEvent and runs doOnFinish.
        Single.create<Boolean> { emitter -> saveStatesInBackground(emitter) }
            .compose(RxSchedulers.singleTransformer())
            .compose(DialogTransformer(activity))
            .subscribe { onSaveFinished(doOnFinish, it as Boolean?) }
    }

    fun setFolkId(folkId: Int) {
        // This only changes the id used by later queries and saves. The collections keep the
        // previous folk's days until reload runs.
        this.folkId = folkId
    }

    override fun onMonthSelect(selectedDate: LocalDate) {
        // Taps on days after today change nothing, not even isSaving.
        if (selectedDate > LocalDate.now()) return
        isSaving = true
        val timestamp= DateUtils.toDateline(selectedDate.toDate())
        val dateTime = timestamp2DateTime(timestamp)
        // A day with no entry, or with status 0, counts as unmarked, so the tap marks it. Any
        // other status makes the tap unmark it.
        val isInput = (statusMap[timestamp] ?: 0) == 0
        // The day is inserted before the lookup, so index is never -1. When unmarking, applyMark
        // removes it again.
        if (!markedStateTimes.contains(timestamp)) {
            markedStateTimes += timestamp
            markedStateTimes.sort()
        }
        val index = markedStateTimes.indexOf(timestamp)
        // 0L means there is no neighbour on that side.
        val pre= if (index != 0) markedStateTimes[index - 1] else 0L
        val next= if (index != markedStateTimes.size - 1) markedStateTimes[index + 1] else 0L
        if (isInput) {
            val dateSpaceAfter= timestamp2DateTime(next)
                .minusDays(PeriodManager.getBloodDaysParam(folkId) + 5)
            val dateSpaceBefore= timestamp2DateTime(pre).plusDays(6)
            // true: mark only the selected day; false: mark a whole period starting from it
            val isCount = when {
                // Example with 5 blood days and only a later mark, 20 days ahead: dateSpaceAfter
                // is 10 days before that mark. The selected day is earlier, so lt is true, isCount
                // is false, and five days are marked. If the mark is 8 days ahead, only the
                // selected day is marked. With no neighbours at all, the else branch also marks a
                // full period.
                pre == 0L && next != 0L -> !dateTime.lt(dateSpaceAfter)
                pre != 0L && next == 0L -> !dateTime.gt(dateSpaceBefore)
                pre != 0L && next != 0L -> {
                    !dateTime.gt(dateSpaceBefore) || !dateTime.lt(dateSpaceAfter)
                }
                else -> false
            }

            if (isCount) {
                applyMark(timestamp, true)
            } else {
                val count = PeriodManager.getBloodDaysParam(folkId)
                // Each step adds 86400 to the selected dateline. For i = 0 it just sets status 1
                // on the day already inserted.
                for (i in 0 until count) applyMark(timestamp + i * 86400, true)
            }
        } else {
            applyMark(timestamp, false)
        }
    }
}
