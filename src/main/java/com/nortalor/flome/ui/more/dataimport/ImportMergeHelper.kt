/*
 * Merges imported cycle records into the locally stored day states. merge first cleans the
 * records: it drops bad ones, keeps one per day, sorts them by day, fills in the newest record's
 * cycle, and trims each cycle to the gap before the next record. It then sets each record's period
 * days to status 1 and saves them. It also sets status 0 on the rest of each cycle's days that
 * were status 1, but does not save those states; it hands them back in ImportMergeResult. Both
 * steps use one map of stored states keyed by dateline.
 */
package com.nortalor.flome.ui.more.dataimport

import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.ImportResult
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import app.model.HomeDecorateEvent
import org.greenrobot.eventbus.EventBus
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import app.util.DateFormatter

/**
 * Stateless; each merge call reads the state table again, so earlier imports are seen through the
 * database only.
 */
object ImportMergeHelper {

    /**
     * Flattening first means it does not matter which input list a record came from. A record is
     * dropped when its len exceeds a positive cycle, or when its day fails isInvalidDay. For
     * records on the same day, the larger cycle wins, then the larger len, so (cycle 0, len 7)
     * loses to (cycle 28, len 3).
     */
    fun merge(importDatas: List<List<ImportResult>>): ImportMergeResult {
        // 过滤出合法的结果
        val filteredDatas = importDatas.flatten()
            .filterNot { it.cycle > 0 && it.len > it.cycle || it.day.isInvalidDay() }
            .groupBy { it.day }
            .map {
                // 相同日期下，选取「核心数据更为详尽的结果」
                it.value.sortedWith(Comparator { o1, o2 ->
                    // 若cycle不同，则留下cycle较大的值
                    if (o1.cycle != o2.cycle) return@Comparator o2.cycle.compareTo(o1.cycle)
                    // 若cycle相同，则留下len较大的值
                    o2.len.compareTo(o1.len)
                }).first()
            }.sortedWith(DayOrderComparator())

        // 若最后1组的结果没有cycle，则用其日期到今天的间隔进行补充计算
        filteredDatas.lastOrNull()?.let {
            // Only the latest result can get a cycle filled in here. Any earlier result with cycle
            // <= 0 is removed by the filter below. Example: a day 10 days before today gives cycle
            // 11, counting both ends.
            if (it.cycle <= 0) {
                val oldestDay = LocalDate.now()
                val firstDate = LocalDate(it.day)
                val daysBetweenLatest =
                    Days.daysBetween(firstDate, oldestDay).days + 1
                it.cycle = daysBetweenLatest
                if (it.len <= 0) it.len = daysBetweenLatest
            }
        }

        // filter makes a new list but shares the record objects, so the edits below change the
        // same records that are later marked. Days are distinct and sorted, so each gap is at
        // least 1. Example: a record with cycle 30 and len 5, followed by one 25 days later, gets
        // cycle 25 and keeps len 5; with len 27 its len would also become 25.
        val unStandardDatas = filteredDatas
            .filter { it.cycle > 0 && it.len > 0 }.apply {
                forEachIndexed { index, result ->
                    getOrNull(index + 1)?.let {
                        val daysBetween =
                            Days.daysBetween(LocalDate(result.day), LocalDate(it.day)).days
                        // 间隔小于cycle时，以间隔为准
                        if (daysBetween < result.cycle) {
                            result.cycle = daysBetween
                            if (result.len > result.cycle) result.len = daysBetween
                        }
                    }
                }
            }

        // 1. 读取本地sate
        val allStates = DbNormalUtils.getInstance().queryAllState()
            .associateBy { it.dateline }
        // Runs before clearStatesForDays on the same map, so any stored state set to status 1 here
        // is seen as status 1 there.
        val markingCount = markPeriodDays(allStates, unStandardDatas)
        // 4. 清除越界的dayCode
        val excessiveStates = clearStatesForDays(allStates, unStandardDatas)
        return ImportMergeResult(markingCount, excessiveStates)
    }

    /**
     * True when the text does not parse as year-month-day, or when the date falls before the epoch
     * in the default time zone. Parse errors are printed and count as invalid.
     */
    private fun String.isInvalidDay(): Boolean {
        return try {
            val parse = LocalDate.parse(this, ISODateTimeFormat.yearMonthDay())
            parse == null || parse.toDate().time < 0
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Turns the first len days of every record into status 1 states and saves them all in one
     * saveStates call. Days already stored with status 1 are skipped. Returns how many states were
     * written.
     */
    private fun markPeriodDays(
        allStates: Map<Int, State>,
        unStandardDatas: List<ImportResult>,
    ): Int {
        // 2. 计算各个周期的数据
        val markDays = unStandardDatas
            .flatMap { it.periodDayCodes() }
            .filterNot { allStates[it]?.status == 1 }
            .map { dayCode ->
                getOrCreateState(allStates, dayCode).apply { status = 1 }
            }
        // 3. 覆盖modifyState的dayCode
        saveStates(markDays)
        return markDays.size
    }

    /**
     * Orders records by calendar day, parsing the day text again on every comparison.
     */
    class DayOrderComparator : Comparator<ImportResult> {
        override fun compare(o1: ImportResult, o2: ImportResult): Int {
            return compareValues(
                LocalDate(o1.day),
                LocalDate(o2.day)
            )
        }

    }

    /**
     * 清空越界日子里的经期状态
     */
    private fun clearStatesForDays(
        allStates: Map<Int, State>,
        validResult: List<ImportResult>
    ): List<State> {
        // 2. 计算各个周期的数据
        return validResult
            .flatMap { it.cycleDayCodes() }
            .filter { allStates[it]?.status == 1 }
            .map {
                // Only days already stored with status 1 get here, so this returns the stored
                // object. It is changed in place but not saved here.
                val state = getOrCreateState(allStates, it)
                state.status = 0
                state
            }
    }

    /**
     * The days after the period up to the end of the cycle, from day+len through day+cycle-1. With
     * cycle 28 and len 5 that is 23 codes; when cycle equals len there are none.
     */
    private fun ImportResult.cycleDayCodes(): List<Int> {
        return LocalDate(this.day).plusDays(this.len).step(this.cycle - this.len)
            .map { DateUtils.toDateline(it.toDate()).toInt() }
    }

    /**
     * The first len days from day, turned into codes by DateUtils.toDateline.
     */
    private fun ImportResult.periodDayCodes(): List<Int> {
        return LocalDate(this.day).step(this.len).map { DateUtils.toDateline(it.toDate()).toInt() }
    }

    /**
     * count consecutive dates starting at the receiver; a count of 0 gives an empty list.
     */
    private fun LocalDate.step(count: Int) = List(count) { plusDays(it) }

    /**
     * A day with no stored state gets a new State with its dateline set. The new state is not
     * added to allStates.
     */
    private fun getOrCreateState(allStates: Map<Int, State>, dayCode: Int): State {
        return allStates[dayCode] ?: State(0, dayCode.toLong()).apply { dateline = dayCode }
    }

    /**
     * Writes the states, then reloads the calculation params from the stored user and posts
     * HomeDecorateEvent. These last two steps run even when the list is empty.
     */
    fun saveStates(modifyStates: List<State>) {
        DbNormalUtils.getInstance().modify(modifyStates)
        // 刷新日历
        PeriodManager.updateCalcParam(DbNormalUtils.getInstance().queryUser().param)
        EventBus.getDefault().post(HomeDecorateEvent())
    }

}
