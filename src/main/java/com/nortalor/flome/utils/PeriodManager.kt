/*
 * Keeps cycle data in memory per family id, with 0 as the default family, in three maps: computed
 * periods, calendar caches and calculation parameters. updateCalcParam reads the marked day states
 * from the database and passes them to Lua functions in a fixed order: setProfile, then setToday,
 * then calcCycles. It turns the returned tables into PeriodInfo objects, stores them, and rebuilds
 * the calendar cache with predicted cycles reaching one year ahead. Queries for status, chance and
 * averages read copies of the stored list, so they return nothing useful until updateCalcParam has
 * filled it. clearAll empties all three maps.
 */
package com.nortalor.flome.utils

import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.CalendarCacheEntity
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.entity.UserInfo
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import status.PeriodStatus
import org.joda.time.LocalDate
import org.keplerproject.luajava.LuaObject

object PeriodManager {
    /**
     * Per-family computed periods. Each list is created on first access and is only refilled by
     * savePeriodList while holding the list's own lock.
     */
    private val periodInfoCache = mutableMapOf<Int, MutableList<PeriodInfo>>()
    /**
     * One builder per family. It holds the stored periods plus the predicted ones.
     */
    private val calendarCaches = mutableMapOf<Int, CalendarCacheBuilder>()

    /**
     * Entries come from updateCalcParam or loadUserFamily.
     */
    private val calcParams = mutableMapOf<Int, PeriodCalcParam>()

    private fun getCacheBuilder(familyId: Int): CalendarCacheBuilder {
        return calendarCaches.getOrPut(familyId) { CalendarCacheBuilder() }
    }

    private fun getCalcParam(familyId: Int): PeriodCalcParam {
        // Unlike getCacheBuilder, the default parameter object is returned but never put into the
        // map.
        return calcParams[familyId] ?: PeriodCalcParam()
    }

    fun isPeriodListEmpty(familyId: Int = 0): Boolean {
        return getPeriodList(familyId).isEmpty()
    }

    fun updateCalcParam(calcParam: PeriodCalcParam, familyId: Int = 0) {
        // predictNextPeriod locks the same monitor. Because the lock is reentrant, reaching it
        // through savePeriodList inside this block does not block.
        synchronized(this) {
            calcParams[familyId] = calcParam
            // 重新计算周期
            val states =
                DbNormalUtils.getInstance().queryStateExcludeUnMarked(familyId)
            // With no marked states, Lua is skipped and the family's list and calendar are rebuilt
            // empty.
            if (states.isEmpty()) {
                savePeriodList(emptyList(), states, familyId)
                return
            }
            // setProfile and setToday must run before calcCycles, since they set up the Lua state
            // it reads.
            val l = FloMeApplication.luaState
            l.getLuaObject("setProfile")?.call(
                arrayOf(
                    calcParam.cycleDays,
                    calcParam.bloodDays,
                    calcParam.lutealDays,
                    calcParam.abnormalCycleDays,
                    calcParam.cycleLengthCount
                )
            )
            l.getLuaObject("setToday")?.call(arrayOf(DateUtils.toDateline(Date(DateUtils.currentTimeMillis()))))
            val dayList = states.map {
                it.toLuaTable(l)
            }
            val periodInfo =
                l.getLuaObject("calcCycles")?.call(
                    arrayOf(
                        LuaUtil.createTableFrom(l, "dayList", dayList)
                    )
                ) as LuaObject
            // A result that is not a table leaves the stored list and the calendar unchanged.
            if (periodInfo.isTable) {
                // Elements that are not tables, or that fromLuaObject cannot convert, are dropped.
                val periodInfoList = LuaUtil.toList(periodInfo)
                    .filter { it.isTable }.mapNotNull { PeriodInfo.fromLuaObject(it) }
                TagLogger.info("periodInfoList: $periodInfoList")
                savePeriodList(periodInfoList, states, familyId)
            }
        }
    }

    /**
     * Only stores the parameters. Cycles are not recomputed until updateCalcParam runs.
     */
    fun loadUserFamily(userInfo: UserInfo) {
        userInfo.userFamily?.forEach {
            calcParams[it.id] = it.getParam()
        }
    }

    private fun savePeriodList(
        periodList: List<PeriodInfo>,
        states: List<State>,
        familyId: Int
    ) {
        val infoCache = periodInfoCache.getOrPut(familyId) {
            CopyOnWriteArrayList()
        }
        // Clearing and refilling under the lock keeps getPeriodList from copying a half-filled
        // list.
        synchronized(infoCache) {
            infoCache.clear()
            infoCache.addAll(periodList)
        }
        // Predictions are built from a copy, so predicted periods go only into the calendar cache
        // and never into periodInfoCache.
        getCacheBuilder(familyId).rebuild(predictCycles(infoCache.toList(), familyId), states)
        // Alarms are only set up again for the default family.
        if (familyId == 0)
            AlarmUtil.initAlarms()
    }

    fun clearAll() {
        periodInfoCache.clear()
        calendarCaches.clear()
        calcParams.clear()
    }

    /**
     * Returns the first stored period containing the timestamp. If none does and the time is at or
     * past the last cycle's end, it returns a prediction. Times before the first period, or in
     * gaps between periods, give null. The last period must have a cycle with an end, or the !!
     * throws.
     */
    fun findPeriodAt(timestamp: Long, familyId: Int = 0): PeriodInfo? {
        getPeriodList(familyId).forEach {
            if (it.contain(timestamp)) return it
        }
        if (!isPeriodListEmpty(familyId)) {
            getPeriodList(familyId).lastOrNull()?.let {
                if (timestamp >= it.cycle?.end!!) {
                    // 获取预测经期
                    return predictNextPeriod(timestamp, it, familyId)
                }
            }
        }
        return null
    }

    /**
     * 预测下一个经期
     * @param startTime 经期预测起始时间
     * @param lastPeriodInfo 上一个经期
     * @return 下一个经期
     */
    fun predictNextPeriod(startTime: Long, lastPeriodInfo: PeriodInfo, familyId: Int = 0): PeriodInfo? {
        synchronized(this) {
            lastPeriodInfo.cycle?.let { curCycle ->
                if (curCycle.delay!! == 0) {
                    var nextCycleStartTime = curCycle.end!! + 86400
                    val bloodDays = curCycle.duration!!
                    getPeriodList(familyId).size
                    // Steps forward in blocks of the cycle's length until the block covers
                    // startTime. Example: cycle length 28, startTime 40 days after end E. The
                    // first block starts at E+1d, and E+29d <= E+40d, so it moves to E+29d. E+57d
                    // is past startTime, so the prediction starts at E+29d.
                    while (true) {
                        if (nextCycleStartTime + bloodDays * 86400 <= startTime) {
                            nextCycleStartTime += bloodDays * 86400
                            continue
                        }
                        val calcParam = getCalcParam(familyId)
                        val l = FloMeApplication.luaState
                        // The cycle length goes in the first slot, where updateCalcParam passes
                        // cycleDays. This overwrites the profile until updateCalcParam sets it
                        // again.
                        l.getLuaObject("setProfile")?.call(
                            arrayOf(
                                bloodDays,
                                calcParam.bloodDays,
                                calcParam.lutealDays,
                                calcParam.abnormalCycleDays,
                                calcParam.cycleLengthCount
                            )
                        )
                        // Builds a synthetic run of calcParam.bloodDays consecutive days from the
                        // predicted start, each with status 1.
                        val dayList = (0 until calcParam.bloodDays).map {
                            val timestamp = nextCycleStartTime + 86400 * it
                            State(0, timestamp).apply {
                                dateline = timestamp.toInt()
                                status = 1
                            }.toLuaTable(l)
                        }
                        val periodInfo = l.getLuaObject("calcCycles")?.call(
                            arrayOf(
                                LuaUtil.createTableFrom(l, "dayList", dayList)
                            )
                        ) as LuaObject
                        if (periodInfo.isTable) {
                            LuaUtil.toList(periodInfo).firstOrNull {
                                it.isTable
                            }?.let {
                                // Only the first table Lua returns is used, and it is flagged as
                                // predicted.
                                PeriodInfo.fromLuaObject(it)?.apply {
                                    isPredicted = true
                                }
                            }?.let {
                                return it
                            }
                        }
                        // Past the skip, the body runs only once. break also ends the loop when
                        // Lua gives no usable result, leading to null.
                        break
                    }
                }
            }
            return null
        }
    }

    /**
     * Returns a copy taken under the list's lock, so callers can iterate while savePeriodList
     * refills the list. The first call for a family creates an empty entry.
     */
    fun getPeriodList(familyId: Int = 0): List<PeriodInfo> {
        return periodInfoCache.getOrPut(familyId) {
            CopyOnWriteArrayList()
        }.let { synchronized(it) { it.toList() } }
    }

    fun getAvgBloodDays(count: Boolean = true, familyId: Int = 0): Int {
        // Missing blood durations count as 0. The mean is rounded up, e.g. 5, 6, 6 gives 5.67 and
        // then 6. An empty list averages to NaN, which toInt turns into 0.
        return getPeriodList(familyId).toMutableList().apply { sort() }.reversed()
            .map { it.blood?.duration ?: 0 }
            .average().let { ceil(it).toInt() }
            .let {
                // When the result is 0 and count is true, it falls back to the configured blood
                // days.
                if (it == 0 && count)
                    getCalcParam(familyId).bloodDays
                else it
            }
    }

    fun getNormalBloodDays(count: Boolean = true, familyId: Int = 0): Int {
        // The limit comes from the stored user info, not from the family's parameters, and is 45
        // when there is none. Example: cycles of 30 and 50 days with limit 45 leave only the
        // 30-day period.
        val base = PrefsUtil.getUserInfo()?.abnormal_cycle_days ?: 45
        return getPeriodList(familyId).filter { (it.cycle?.duration ?: 0) <= base }
            .toMutableList().apply { sort() }.reversed()
            .map { it.blood?.duration ?: 0 }
            .average().let { ceil(it).toInt() }
            .let {
                if (it == 0 && count)
                    getCalcParam(familyId).bloodDays
                else it
            }
    }

    fun getAvgCycleDays(count: Boolean = true, familyId: Int = 0): Int {
        // Same averaging as getAvgBloodDays, over cycle lengths of stored periods only. Predicted
        // periods are not in the list.
        return getPeriodList(familyId).toMutableList().apply { sort() }.reversed()
            .map { it.cycle?.duration ?: 0 }
            .average().let { ceil(it).toInt() }
            .let {
                if (it == 0 && count)
                    getCalcParam(familyId).cycleDays
                else it
            }
    }

    fun getNormalCycleDays(count: Boolean = true, familyId: Int = 0): Int {
        // Skips cycles longer than the user's abnormal limit before averaging cycle lengths.
        val base = PrefsUtil.getUserInfo()?.abnormal_cycle_days ?: 45
        return getPeriodList(familyId).filter { (it.cycle?.duration ?: 0) <= base }
            .toMutableList().apply { sort() }.reversed()
            .map { it.cycle?.duration ?: 0 }
            .average().let { ceil(it).toInt() }
            .let {
                if (it == 0 && count)
                    getCalcParam(familyId).cycleDays
                else it
            }
    }

    fun getBloodDaysParam(familyId: Int) = getCalcParam(familyId).bloodDays

    /**
     * The first lookup for a family creates an empty builder.
     */
    fun getCalendarCache(dayNumber: Long, familyId: Int): CalendarCacheEntity? =
        getCacheBuilder(familyId).getCacheEntry(dayNumber)

    fun getChanceInTimestamp(timestamp: Long, familyId: Int = 0): Int {
        return findPeriodAt(timestamp, familyId)?.getChanceInTimestamp(timestamp) ?: 0
    }

    fun getPeriodBefore(timestamp: Long, familyId: Int): PeriodInfo? {
        // If no period contains the timestamp, the index is -1, so getOrNull(-2) gives null. The
        // first period also gives null.
        val index = getPeriodList(familyId).indexOfFirst { it.contain(timestamp) }
        return getPeriodList(familyId).getOrNull(index - 1)
    }

    fun getStatusInTimestamp(
        timestamp: Long,
        chanceTimestamp: Long,
        familyId: Int = 0
    ): PeriodStatus {
        // With no period found, the status is PeriodStatus(0).
        return findPeriodAt(timestamp, familyId)?.getStatusInTimestamp(
            timestamp,
            chanceTimestamp
        ) ?: PeriodStatus(0)
    }

    fun isBloodStatus(timestamp: Long, familyId: Int): Boolean {
        return findPeriodAt(timestamp, familyId)?.isBloodStatus(timestamp) ?: false
    }

    /**
     * Keeps predicting until the last period contains the date one year from today. Stops early
     * when the last cycle is delayed or when a prediction fails.
     */
    private fun predictCycles(periodInfoList: List<PeriodInfo>, familyId: Int): List<PeriodInfo> {
        if (periodInfoList.isEmpty()) return emptyList()
        val ts = DateUtils.toDateline(LocalDate.now().plusYears(1).toDate())
        val newPeriodInfoList = periodInfoList.toMutableList()
        if ((newPeriodInfoList.lastOrNull()?.cycle?.delay ?: 0) > 0) {
            // 如果最后一个周期被延迟，则停止预测
            return newPeriodInfoList
        }
        while (!newPeriodInfoList.lastOrNull()!!.contain(ts)) {
            // The start time is one day plus 10 seconds after the last end. For any cycle length
            // of 1 day or more, no block is skipped, so each prediction starts the day after the
            // previous end and then becomes the new last period.
            newPeriodInfoList += predictNextPeriod(
                (newPeriodInfoList.lastOrNull()!!.cycle?.end ?: 0L) + 86400 + 10,
                newPeriodInfoList.lastOrNull()!!,
                familyId
            ) ?: break
        }
        return newPeriodInfoList
    }
}
