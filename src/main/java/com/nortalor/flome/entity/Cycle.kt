/*
 * Models one cycle as an inclusive span of UTC second timestamps, answering membership, day-index
 * and delay-window queries and formatting its dates.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils

import java.util.Date

data class Cycle(
    val start: Long,
    val end: Long,
    val duration: Int,
    val delay: Int,
    val chance: Int,
) : JsonTag {

    fun contain(utcTimestamp: Long): Boolean {
        // Both ends count as inside.
        return start <= utcTimestamp && utcTimestamp <= end
    }

    fun getCycleDayIndex(utcTimestamp: Long): Int {
        // 1-based whole days: start+86400 gives 2.
        return ((utcTimestamp - start) / (60 * 60 * 24) + 1).toInt()
    }

    /**
     * 格式化周期 起始-结束日期
     */
    fun getStartToEndDateStr(linkChar: String = "~", fullFormat: Boolean = false): String {
        // UTC seconds become local seconds, then milliseconds for Date.
        val startDate = Date(DateUtils.toLocalSeconds(start) * 1000)
        val endDate = Date(DateUtils.toLocalSeconds(end) * 1000)
        return if (fullFormat) "${DateFormatter.formatChineseDate(startDate)}$linkChar${DateFormatter.formatChineseDate(endDate)}"
        else "${DateFormatter.formatMonthDay(startDate)}$linkChar${DateFormatter.formatMonthDay(endDate)}"
    }

    fun isDelay(timestamp: Long): Boolean {
        // Covers the last delay days through end: delay 3 spans end-2 days to end.
        return delay > 0 && (end >= timestamp && end - (delay - 1) * 60 * 60 * 24 <= timestamp)
    }
}
