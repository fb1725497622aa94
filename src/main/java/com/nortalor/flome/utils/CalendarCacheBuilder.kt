/*
 * Builds a map from day keys to calendar status codes and cycle-day indexes, using period records
 * and marked days. rebuild clears and refills the map, and getCacheEntry reads it; both hold the
 * same instance lock, so a reader never sees a half-built map. Each period adds one entry per day
 * of its cycle duration, counted from the cycle start, with the status chosen by resolveDayState.
 */
package com.nortalor.flome.utils

import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.CalendarCacheEntity
import com.nortalor.flome.entity.PeriodInfo
import org.joda.time.LocalDate

class CalendarCacheBuilder {

    private val cache = mutableMapOf<Long, CalendarCacheEntity>()

    // Returns the calendar status code of the given day
    private fun resolveDayState(
        pi: PeriodInfo?,
        dayMillis: Long,
        stateDays: Set<Long>?
    ): Int {
        if (pi == null) return 10

        // Days in the bleeding range of a predicted period get 17 before any other check, whatever
        // the marked days are.
        if (pi.isPredicted && pi.blood?.contain(dayMillis) == true) {
            return 17
        }

        return when {
            pi.blood?.contain(dayMillis) == true -> {
                // Actual bleeding days get 11 only if the day is also marked. Otherwise they get
                // 18, the same code as a day that matches no range.
                when (true == stateDays?.contains(dayMillis)) {
                    true -> 11
                    false -> 18
                }
            }

            // The delay check comes before ovulation, so a delayed day inside the ovulation range
            // gets 16.
            pi.cycle?.isDelay(dayMillis) == true -> 16

            pi.ovulation?.contain(dayMillis) == true -> {
                when (true == (pi.ovulation.isOvulationDay(dayMillis))) {
                    true -> 14
                    false -> 15
                }
            }

            else -> 18
        }
    }

    @Synchronized
    fun getCacheEntry(dayMillis: Long): CalendarCacheEntity? = cache[dayMillis]

    @Synchronized
    fun rebuild(periodInfoList: List<PeriodInfo>, markedStateList: List<State>) {
        cache.clear()
        // Marked day keys are kept in a set so that each per-day lookup in resolveDayState is a
        // set membership test.
        val stateDays = markedStateList
            .mapTo(LinkedHashSet<Long>()) { it.dateline.toLong() }

        // The list is walked from last to first, so when two cycles cover the same day, the
        // earlier element in the list is written last and wins.
        periodInfoList.reversed().forEach { pi ->
            val start = pi.cycle?.start ?: 0L
            // A period without a cycle gives a duration of 0 and adds no entries. A duration of 28
            // adds the days at offsets 0 to 27.
            val duration = pi.cycle?.duration ?: 0
            val startLocalDate = LocalDate(DateUtils.toLocalSeconds(start) * 1000)

            for (i in 0 until duration) {
                val date = startLocalDate.plusDays(i).toDate()
                // The keys come from DateUtils.toDateline, so getCacheEntry only finds a day when
                // it is given a key produced the same way.
                val dayMillis = DateUtils.toDateline(date)
                val state = resolveDayState(pi, dayMillis, stateDays)
                val cycleIndex = pi.cycle?.getCycleDayIndex(dayMillis) ?: 0
                cache[dayMillis] = CalendarCacheEntity(status = state, cycleDays = cycleIndex)
            }
        }
    }

}
