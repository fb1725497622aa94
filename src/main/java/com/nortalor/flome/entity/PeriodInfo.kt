/*
 * Models one period record made of optional cycle, bleeding, pregnancy and ovulation parts, which
 * fromLuaObject builds from a Lua table. The record is then queried one day at a time. Timestamps
 * are in seconds, so day counts divide a difference by 86400. getStatusInTimestamp maps a day to a
 * PeriodStatus holding a numeric code, a day count and usually a chance, branching first on
 * isPredicted and then on whether today lies inside the cycle. Records sort by cycle start.
 */
package com.nortalor.flome.entity

import android.os.Parcelable
import com.nortalor.flome.utils.LuaUtil
import kotlinx.parcelize.Parcelize
import status.PeriodStatus
import org.keplerproject.luajava.LuaException
import org.keplerproject.luajava.LuaObject

/**
 * Parcelize generates the Parcelable code. isPredicted is the only mutable field, and it changes
 * which status codes getStatusInTimestamp returns. compareValues orders a record with a null cycle
 * start before any record that has one.
 */
@Parcelize
data class PeriodInfo(
    val cycle: Cycle?,
    val blood: Blood?,
    val pregnancy: Pregnancy?,
    val ovulation: Ovulation?,
    var isPredicted: Boolean = false
) : Parcelable, Comparable<PeriodInfo> {

    /** Periods order by their cycle's start. */
    override fun compareTo(other: PeriodInfo) = compareValues(cycle?.start, other.cycle?.start)

    /**
     * Both ends are inclusive. A record without a cycle contains no timestamp. The smart cast on
     * cycle works because it is a val.
     */
    fun contain(timestamp: Long): Boolean {
        return cycle != null && (timestamp >= cycle.start && timestamp <= cycle.end)
    }

    /**
     * 获得准孕率
     */
    fun getChanceInTimestamp(utcTimestamp: Long): Int {
        // Order sets precedence: a bleeding day reports the blood chance even if the ovulation
        // window covers it too. Otherwise the per-day ovulation chance is used, then the cycle
        // chance, and 0 when there is no cycle.
        return when {
            blood?.contain(utcTimestamp) == true -> blood.chance
            ovulation?.contain(utcTimestamp) == true -> ovulation.getChance(utcTimestamp)
            else -> cycle?.chance ?: 0
        }
    }

    /**
     * 获得在utcTimestamp这天对应的状态值
     */
    fun getStatusInTimestamp(utcTimestamp: Long, today: Long): PeriodStatus {
        // isPredicted wins over everything. Otherwise the branch depends on whether today, not
        // utcTimestamp, falls inside the cycle, so the same day can get different codes as today
        // moves.
        return when {
            isPredicted -> {
                // Predicted days use codes 10, 4, 11, 16 and 17. Counts here start at 1 on the
                // first day: for blood.start plus 2 days plus 3600 seconds, 176400 / 86400 + 1
                // gives 3.
                when {
                    // 经期预测
                    blood?.contain(utcTimestamp) == true -> PeriodStatus(
                        10,
                        (utcTimestamp - blood.start).toInt() / 86400 + 1,
                        blood.chance
                    )
                    // 排卵期预测
                    ovulation?.contain(utcTimestamp) == true -> {
                        // The ovulation day takes the middle chance entry: a list of size 5 gives
                        // index 2.
                        if (ovulation.isOvulationDay(utcTimestamp)) {
                            PeriodStatus(
                                4,
                                0,
                                ovulation.chance[ovulation.chance.size / 2]
                            )
                        } else {
                            var t =
                                (utcTimestamp - ovulation.start).toInt() / 86400
                            // An offset outside the list falls back to the middle entry. With size
                            // 5 and offset 7, the index becomes 2.
                            if (t < 0 || t >= ovulation.chance.size) t = ovulation.chance.size / 2
                            PeriodStatus(
                                11,
                                (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                                ovulation.chance[t]
                            )
                        }
                    }
                    // 排卵期前预测
                    ovulation?.isBeforeOvulationDay(utcTimestamp) == true ->
                        PeriodStatus(
                            16,
                            (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                            cycle?.chance ?: 5
                        )
                    // 排卵期后预测
                    else -> PeriodStatus(
                        17,
                        (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                        cycle?.chance ?: 5
                    )
                }
            }
            // 周期内
            cycle?.contain(today) == true -> {
                // Reaching this branch means cycle is non-null, so cycle is used without a null
                // check below.
                when {
                    // 经期实记录
                    blood?.contain(utcTimestamp) == true -> {
                        PeriodStatus(
                            1,
                            (utcTimestamp - blood.start).toInt() / 86400 + 1,
                            blood.chance
                        )
                    }
                    // 经期延期记录
                    cycle.isDelay(utcTimestamp) -> {
                        // Delay days are checked after bleeding but before ovulation. The count
                        // continues from cycle.delay: with delay 2 and utcTimestamp three days
                        // after cycle.end, the count is 5. The chance argument is omitted here.
                        return PeriodStatus(
                            13,
                            cycle.delay + (utcTimestamp - cycle.end).toInt() / 86400
                        )
                    }
                    // 排卵期实记录
                    ovulation?.contain(utcTimestamp) == true -> {
                        // This is the same clamp as in the predicted branch, computed once for
                        // codes 3 and 5.
                        val t = ((utcTimestamp - ovulation.start).toInt() / 86400).let {
                            if (it < 0 || it >= ovulation.chance.size)
                                ovulation.chance.size / 2 else it
                        }
                        when {
                            // 排卵日
                            ovulation.isOvulationDay(utcTimestamp) -> {
                                // The return leaves the function directly, so code 4 with count 0
                                // is the result.
                                return PeriodStatus(
                                    4,
                                    0,
                                    ovulation.chance[ovulation.chance.size / 2]
                                )
                            }
                            // 排卵期前
                            ovulation.isBeforeOvulationDay(utcTimestamp) -> PeriodStatus(
                                3,
                                (ovulation.day - utcTimestamp).toInt() / 86400,
                                ovulation.chance[t]
                            )
                            // 排卵期后
                            else -> PeriodStatus(
                                5,
                                (cycle.end + 86400 - utcTimestamp).toInt() / 86400 - cycle.delay,
                                ovulation.chance[t]
                            )
                        }
                    }
                    // 排卵期前
                    ovulation?.isBeforeOvulationDay(utcTimestamp) == true -> PeriodStatus(
                        2,
                        (ovulation.day - utcTimestamp).toInt() / 86400,
                        cycle.chance
                    )
                    // 排卵期后
                    else -> PeriodStatus(
                        6,
                        (cycle.end + 86400 - utcTimestamp).toInt() / 86400 - cycle.delay,
                        cycle.chance
                    )
                }
            }
            // 周期外
            else -> {
                // Outside the cycle, recorded days use codes 7, 4, 8, 14 and 15. Days before and
                // after ovulation fall back to chance 5 when there is no cycle. With no cycle,
                // counts are measured from timestamp 0.
                when {
                    // 经期实记录
                    blood?.contain(utcTimestamp) == true ->
                        PeriodStatus(
                            7,
                            (utcTimestamp - blood.start).toInt() / 86400 + 1,
                            blood.chance
                        )
                    // 排卵期实记录
                    ovulation?.contain(utcTimestamp) == true -> {
                        when {
                            // 排卵日
                            ovulation.isOvulationDay(utcTimestamp) -> PeriodStatus(
                                4,
                                0,
                                ovulation.chance[ovulation.chance.size / 2]
                            )
                            else -> {
                                var t =
                                    (utcTimestamp - ovulation.start).toInt() / 86400
                                if (t < 0 || t >= ovulation.chance.size) t = ovulation.chance.size / 2
                                PeriodStatus(
                                    8,
                                    (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                                    ovulation.chance[t]
                                )
                            }
                        }
                    }
                    // 排卵期前
                    ovulation?.isBeforeOvulationDay(utcTimestamp) == true -> PeriodStatus(
                        14,
                        (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                        cycle?.chance ?: 5
                    )
                    // 排卵期后
                    else -> PeriodStatus(
                        15,
                        (utcTimestamp - (cycle?.start ?: 0)).toInt() / 86400 + 1,
                        cycle?.chance ?: 5
                    )
                }
            }
        }
    }

    /**
     * This repeats the bleeding test that getStatusInTimestamp and getChanceInTimestamp apply
     * first.
     */
    fun isBloodStatus(utcTimestamp: Long) = blood?.contain(utcTimestamp) == true

    /**
     * isPredicted is left out of the text, although data class equality and hashing still include
     * it.
     */
    override fun toString(): String {
        return "PeriodInfo(cycle=$cycle, blood=$blood, pregnancy=$pregnancy, ovulation=$ovulation)"
    }

    companion object {
        /**
         * A non-table input yields null. Each part is built only when its field is itself a table
         * and is null otherwise, so a partial table gives a record with null parts. Lua access
         * errors propagate as LuaException.
         */
        @Throws(LuaException::class)
        fun fromLuaObject(periodTable: LuaObject): PeriodInfo? {
            if (!periodTable.isTable) return null

            val blood = periodTable.getField("blood")
            val cycle = periodTable.getField("cycle")
            val pregnancy = periodTable.getField("preg")
            val ovulation = periodTable.getField("ovulation")

            return PeriodInfo(
                cycle = when {
                    cycle.isTable -> Cycle(
                        start = LuaUtil.toLong(cycle.getField("start")),
                        end = LuaUtil.toLong(cycle.getField("end")),
                        duration = LuaUtil.toInt(cycle.getField("duration")),
                        delay = LuaUtil.toInt(cycle.getField("delay")),
                        chance = LuaUtil.toInt(cycle.getField("chance"))
                    )
                    else -> null
                },
                blood = when {
                    blood.isTable -> Blood(
                        start = LuaUtil.toLong(blood.getField("start")),
                        end = LuaUtil.toLong(blood.getField("end")),
                        duration = LuaUtil.toInt(blood.getField("duration")),
                        chance = LuaUtil.toInt(blood.getField("chance")),
                        days = LuaUtil.toInt(blood.getField("days"))
                    )
                    else -> null
                },
                pregnancy = when {
                    // The pregnancy part is read from the "preg" key, and its start is read as an
                    // Int, unlike the Long starts of the other parts.
                    pregnancy.isTable -> Pregnancy(
                        start = LuaUtil.toInt(pregnancy.getField("start")),
                    )
                    else -> null
                },
                ovulation = when {
                    // Each chance element is cast to LuaObject before conversion, so a list
                    // element of another type throws ClassCastException.
                    ovulation.isTable -> Ovulation(
                        start = LuaUtil.toLong(ovulation.getField("start")),
                        end = LuaUtil.toLong(ovulation.getField("end")),
                        duration = LuaUtil.toLong(ovulation.getField("duration")),
                        day = LuaUtil.toLong(ovulation.getField("day")),
                        chance = LuaUtil.toList(ovulation.getField("chance"))
                            .map { LuaUtil.toInt(it as LuaObject) }
                    )
                    else -> null
                },
            )
        }
    }
}
